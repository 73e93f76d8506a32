/*
 * Converts between JSON objects and BookFreeInfoModel. Its JSON keys (free_status, end_time,
 * remain_time, prompt) differ from its camelCase Kotlin property names. fromJson records each key
 * it sees in a bitmask and builds the model directly only when all four were present; otherwise it
 * uses the default-arguments constructor cached in constructorRef. toJson always writes all four
 * keys, and a JSON null for any key is rejected.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BookFreeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookFreeInfoModel>() {
    /**
     * Index order matters: key n clears bit 1 shl n in fromJson, so free_status is bit 0 and
     * prompt is bit 3.
     */
    private val options = JsonReader.Options.of(
        "free_status",
        "end_time",
        "remain_time",
        "prompt"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "freeStatus")

    /**
     * Shared by both endTime and remainTime.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "endTime")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "prompt")

    @Volatile
    private var constructorRef: Constructor<BookFreeInfoModel>? = null

    override fun fromJson(reader: JsonReader): BookFreeInfoModel {
        var freeStatus = 0
        var endTime = 0L
        var remainTime = 0L
        var prompt: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull receives the Kotlin property name first and the JSON key
                    // second, and the two differ for this model.
                    freeStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("freeStatus", "free_status", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    remainTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("remainTime", "remain_time", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    prompt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("prompt", "prompt", reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so all four keys were read and prompt holds a
        // non-null string.
        if (mask == -16) {
            return BookFreeInfoModel(
                freeStatus,
                endTime,
                remainTime,
                prompt as String
            )
        }
        // Some properties are missing: use the default-arguments constructor.
        val localConstructor = this.constructorRef ?: BookFreeInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Bits still set in mask select the declared defaults. Example: JSON containing only
        // free_status and prompt leaves bits 0x2 and 0x4 set, giving mask -10. endTime and
        // remainTime then take their defaults instead of the placeholder 0L.
        return localConstructor.newInstance(
            freeStatus,
            endTime,
            remainTime,
            prompt,
            mask,
            null
        )
    }

    /**
     * Throws on a null model; wrap the adapter with nullSafe() to allow writing null.
     */
    override fun toJson(writer: JsonWriter, value: BookFreeInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("free_status")
        intAdapter.toJson(writer, value.freeStatus)
        writer.name("end_time")

        longAdapter.toJson(writer, value.endTime)
        writer.name("remain_time")

        longAdapter.toJson(writer, value.remainTime)
        writer.name("prompt")

        stringAdapter.toJson(writer, value.prompt)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("BookFreeInfoModel").append(')')
        }
    }
}
