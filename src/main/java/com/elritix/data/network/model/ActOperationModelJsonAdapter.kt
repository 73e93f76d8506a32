/*
 * Converts between JSON objects with sixteen snake_case keys and ActOperationModel instances using
 * Moshi. fromJson matches each key to its index in options and decodes the value with one of five
 * shared per-type adapters. It clears one bit of a local mask for each property it reads. When the
 * object closes, a mask showing every key present leads to the primary constructor. Otherwise the
 * default-argument constructor is looked up once by reflection, cached in constructorRef, and
 * called with the mask so that absent properties take their declared defaults; toJson writes all
 * sixteen properties back under the same keys in the same order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Obtains all nested adapters from the given Moshi instance once, at construction; after that only
 * constructorRef ever changes.
 */
class ActOperationModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActOperationModel>() {
    /**
     * The order of these keys fixes the indices selectName returns, and both the when branches in
     * fromJson and the mask bits depend on it: the key at index i clears bit 1 shl i, so
     * "start_time" at index 5 clears 0x20. Inserting or reordering a key means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "desc",
            "url",
            "group_id",
            "start_time",
            "end_time",
            "update_time",
            "pop_position",
            "pop_type",
            "pop_relation_id",
            "image",
            "cancel_rect",
            "confirm_rect",
            "type",
            "event_id"
        )

    /**
     * Shared by the six Int properties: id, group_id, pop_position, pop_type, pop_relation_id and
     * type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    /**
     * Shared by title, desc, url, image and event_id; fromJson turns a null result from it into an
     * exception instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Reads and writes start_time and end_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType,
        emptySet(),
        "startTime"
    )

    /**
     * Used only for update_time, which the model holds as a Float.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(
        Float::class.javaPrimitiveType,
        emptySet(),
        "updateTime"
    )

    /**
     * Used for both cancel_rect and confirm_rect; the element type is the boxed Float because list
     * elements are objects.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(
            MiscHelpers.parameterizedType(
                MutableList::class.java,
                Float::class.javaObjectType
            ), emptySet(), "cancelRect"
        )

    @Volatile
    private var constructorRef: Constructor<ActOperationModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ActOperationModel"})"

    /**
     * Reads one JSON object. A known key holding null throws the exception from
     * JsonUtil.unexpectedNull, and unknown keys are skipped. If a key repeats, the later value
     * wins because the branch simply overwrites the local.
     */
    override fun fromJson(reader: JsonReader): ActOperationModel {
        var _reader = reader
        // Starts with all 32 bits set; each property read clears its own bit, so any set bit among
        // the low 16 marks a property absent from the JSON.
        var localMask = -1
        _reader.beginObject()
        // These initial values are only placeholders: a property missing from the JSON keeps its
        // mask bit set, and the default-argument constructor then ignores the value passed for it
        // and uses the declared default.
        var id: kotlin.Int? = 0
        var title: kotlin.String? = null
        var desc: kotlin.String? = null
        var url: kotlin.String? = null
        var groupId: kotlin.Int? = 0
        var startTime: kotlin.Long? = 0L
        var endTime: kotlin.Long? = 0L
        var updateTime: kotlin.Float? = 0.0f
        var popPosition: kotlin.Int? = 0
        var popType: kotlin.Int? = 0
        var popRelationId: kotlin.Int? = 0
        var image: kotlin.String? = null
        var cancelRect: kotlin.collections.List<kotlin.Float>? = null
        var confirmRect: kotlin.collections.List<kotlin.Float>? = null
        var type: kotlin.Int? = 0
        var eventId: kotlin.String? = null
        while (_reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for a name not
            // listed there.
            when (_reader.selectName(options)) {
                -1 -> {
                    // Consumes both the unknown name and its whole value, including any nested
                    // object or array, so the loop resumes at the next key.
                    _reader.skipName()
                    _reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "id",
                        "id",
                        _reader
                    )
                    // 0x1.inv() has every bit set except bit 0, so this clears only the id bit;
                    // the later branches do the same with 0x2, 0x4 and so on up to 0x8000.
                    localMask = localMask and 0x1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "title",
                        "title",
                        _reader
                    )
                    localMask = localMask and 0x2.inv()
                }

                2 -> {
                    desc = stringAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "desc",
                        "desc",
                        _reader
                    )
                    localMask = localMask and 0x4.inv()
                }

                3 -> {
                    url = stringAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "url",
                        "url",
                        _reader
                    )
                    localMask = localMask and 0x8.inv()
                }

                4 -> {
                    groupId = intAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "groupId",
                        "group_id",
                        _reader
                    )
                    localMask = localMask and 0x10.inv()
                }

                5 -> {
                    startTime = longAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "startTime",
                        "start_time",
                        _reader
                    )
                    localMask = localMask and 0x20.inv()
                }

                6 -> {
                    endTime = longAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "endTime",
                        "end_time",
                        _reader
                    )
                    localMask = localMask and 0x40.inv()
                }

                7 -> {
                    updateTime = floatAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "updateTime",
                        "update_time",
                        _reader
                    )
                    localMask = localMask and 0x80.inv()
                }

                8 -> {
                    popPosition = intAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "popPosition",
                        "pop_position",
                        _reader
                    )
                    localMask = localMask and 0x100.inv()
                }

                9 -> {
                    popType = intAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull("popType", "pop_type", _reader)
                    localMask = localMask and 0x200.inv()
                }

                10 -> {
                    popRelationId = intAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "popRelationId",
                        "pop_relation_id",
                        _reader
                    )
                    localMask = localMask and 0x400.inv()
                }

                11 -> {
                    image = stringAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "image",
                        "image",
                        _reader
                    )
                    localMask = localMask and 0x800.inv()
                }

                12 -> {
                    cancelRect = listOfFloatAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "cancelRect",
                        "cancel_rect",
                        _reader
                    )
                    localMask = localMask and 0x1000.inv()
                }

                13 -> {
                    confirmRect = listOfFloatAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "confirmRect",
                        "confirm_rect",
                        _reader
                    )
                    localMask = localMask and 0x2000.inv()
                }

                14 -> {
                    type = intAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull("type", "type", _reader)
                    localMask = localMask and 0x4000.inv()
                }

                15 -> {
                    eventId = stringAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                        "eventId",
                        "event_id",
                        _reader
                    )
                    localMask = localMask and 0x8000.inv()
                }
            }
        }
        _reader.endObject()
        // 0xffff0000 is -1 with the low 16 bits cleared, which happens only when all sixteen keys
        // appeared. For example, JSON with only id and title leaves the mask at 0xfffffffc, so the
        // reflective path runs and the other fourteen properties get their defaults.
        if (localMask == 0xffff0000.toInt()) {
            // Every property was read: call the primary constructor directly.
            return ActOperationModel(
                id!!,
                title as String,
                desc as String,
                url as String,
                groupId!!,
                startTime!!,
                endTime!!,
                updateTime!!,
                popPosition!!,
                popType!!,
                popRelationId!!,
                image as String,
                cancelRect as List<Float>,
                confirmRect as List<Float>,
                type!!,
                eventId as String
            )
        }
        // Some properties are missing: the synthetic constructor fills in defaults per the mask bits.
        val localConstructor: Constructor<ActOperationModel> = this.constructorRef ?:
            ActOperationModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Arguments follow the constructor's parameter order: the sixteen property values, then
        // the mask, then null for the marker parameter. Primitive placeholders are boxed for
        // newInstance and unboxed again by reflection.
        return localConstructor.newInstance(
            id,
            title,
            desc,
            url,
            groupId,
            startTime,
            endTime,
            updateTime,
            popPosition,
            popType,
            popRelationId,
            image,
            cancelRect,
            confirmRect,
            type,
            eventId,
            localMask,
            null
        )
    }

    /**
     * Emits every property, including those equal to their defaults, under the keys fromJson
     * accepts. Output read back through fromJson therefore clears all sixteen bits and takes the
     * primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: ActOperationModel?) {
        // This adapter cannot write a null model itself; wrapping it with nullSafe() handles null
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("group_id")
        intAdapter.toJson(writer, value_.groupId)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("update_time")
        floatAdapter.toJson(writer, value_.updateTime)
        writer.name("pop_position")
        intAdapter.toJson(writer, value_.popPosition)
        writer.name("pop_type")
        intAdapter.toJson(writer, value_.popType)
        writer.name("pop_relation_id")
        intAdapter.toJson(writer, value_.popRelationId)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("cancel_rect")
        listOfFloatAdapter.toJson(writer, value_.cancelRect)
        writer.name("confirm_rect")
        listOfFloatAdapter.toJson(writer, value_.confirmRect)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.endObject()
    }
}
