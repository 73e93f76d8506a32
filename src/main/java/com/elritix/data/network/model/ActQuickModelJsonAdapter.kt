/*
 * Converts a JSON object into an ActQuickModel and back. fromJson walks the object once: it
 * matches each name against options by index, stores the value in a local, and clears that index's
 * bit in mask0. When the object ends, the mask decides between the plain constructor and a
 * reflective call to the defaults constructor, whose lookup is cached in constructorRef. toJson
 * writes all seven keys in options order, so what it writes reads back along the plain-constructor
 * path.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ActQuickModel]. Absent keys take the constructor's defaults.
 */
class ActQuickModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActQuickModel>() {
    /**
     * The order of these names fixes each key's when-branch index and its mask bit: "id" is index
     * 0 and bit 0x1, and "end_time" is index 6 and bit 0x40. Adding a key means updating the mask
     * constants and both constructor paths.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc", "image",
        "action", "start_time", "end_time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by title, desc, image and action, so a JSON null for any of them throws instead of
     * being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "startTime")

    /**
     * Holds the defaults constructor once it has been looked up, so later reads skip the
     * reflection. Because it is volatile, a value stored on one thread is seen by others, and a
     * race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActQuickModel>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ActQuickModel").append(')') }

    override fun fromJson(reader: JsonReader): ActQuickModel {
        // These zeros and the nulls below are only placeholders. A key that is never read keeps
        // its mask bit set, and the defaults constructor then uses the model's default in place of
        // the placeholder.
        var id: Int? = 0
        var title: String? = null
        var desc: String? = null
        var image: String? = null
        var action: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index, or -1 without consuming the name when no
            // option matches. A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all seven low bits cleared, mask0 equals 0xffffff80. For {"id":7,"title":"a"} only
        // bits 0x1 and 0x2 clear, giving 0xfffffffc, so the else branch runs and desc through
        // endTime take their defaults. The casts below hold because a cleared bit means a value
        // was read, and a JSON null would already have thrown.
        if (mask0 == 0xffffff80.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return ActQuickModel(
                id = id as Int,
                title = title as String,
                desc = desc as String,
                image = image as String,
                action = action as String,
                startTime = startTime as Long,
                endTime = endTime as Long
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ActQuickModel> = this.constructorRef
                ?: ActQuickModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the model's parameter order, then the mask, then null in the
            // marker slot. The unused high bits of mask0 stay set, and the constructor does not
            // look at them.
            return localConstructor.newInstance(
                id,
                title,
                desc,
                image,
                action,
                startTime,
                endTime,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, defaults included, in options order. A null value_ is refused here;
     * wrapping the adapter with nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ActQuickModel?) {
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
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }
}
