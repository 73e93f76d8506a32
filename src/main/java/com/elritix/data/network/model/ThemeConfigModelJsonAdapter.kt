/*
 * Converts ThemeConfigModel to and from a JSON object with five keys. One String adapter is shared
 * by title and image_url, and one Long adapter by start_time and end_time. fromJson tracks the
 * keys it sees in a bit mask. When all five appear it calls the primary constructor; otherwise it
 * passes the values and the mask to a constructor found by reflection and cached in a volatile
 * field, so absent properties take their declared defaults. toJson writes all five keys, so an
 * object decoded from partial JSON is written back with its defaults filled in.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.DEFAULT_CONSTRUCTOR_MARKER
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

class ThemeConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThemeConfigModel>() {

    /**
     * Each name's position is the index selectName returns and also the mask bit its branch
     * clears; for example, index 2, "start_time", clears bit 2.
     */
    private val options = JsonReader.Options.of(
        "title",
        "background_type",
        "start_time",
        "end_time",
        "image_url"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTime")

    /**
     * Looked up on the first partial object and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<ThemeConfigModel>? = null

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(ThemeConfigModel)") }
    }

    override fun fromJson(reader: JsonReader): ThemeConfigModel {
        var title: String? = null
        // The primitive locals start at zero instead of null because reflective construction
        // rejects null for an int or long parameter. Such a value is ignored whenever its mask bit
        // stays set.
        var type: Int? = 0
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var image: String? = null

        reader.beginObject()
        // Bit n stays set for as long as the key at index n is absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "type", "background_type", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "startTime", "start_time", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "endTime", "end_time", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    image = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "image", "image_url", reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unrecognised keys are consumed with their values so the next name can be
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys clears bits 0 to 4, leaving 0xffffffe0.
        return if (mask0 == 0xffffffe0.toInt()) {
            ThemeConfigModel(
                title = title as String,
                type = type as Int,
                startTime = startTime as Long,
                endTime = endTime as Long,
                image = image as String
            )
        } else {
            // For example, when only title and image_url are present, bits 0 and 4 are cleared,
            // giving 0xffffffee. Bits 1 to 3 stay set, so the constructor uses the defaults for
            // type, startTime and endTime, and the zeros passed for them are not used.
            val localConstructor: Constructor<ThemeConfigModel> =
                constructorRef ?: ThemeConfigModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The last two arguments are the mask and a null for the parameter typed
            // DEFAULT_CONSTRUCTOR_MARKER.
            localConstructor.newInstance(
                title,
                type,
                startTime,
                endTime,
                image,
                mask0,
                null
            )
        }
    }

    /**
     * A null model is rejected here rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ThemeConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("background_type")
        intAdapter.toJson(writer, value.type)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}
