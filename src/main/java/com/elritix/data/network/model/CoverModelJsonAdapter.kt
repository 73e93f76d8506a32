/*
 * Converts a CoverModel to and from a JSON object with one "vert" string key. fromJson tracks in a
 * bit mask whether "vert" was read. If it was, the constructor is called directly; if not, a
 * reflectively found constructor applies the class default. The reflective constructor is cached
 * in a field shared by all calls, and toJson always writes "vert".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class CoverModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoverModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vert")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "vert")

    /**
     * Volatile so a constructor cached by one thread is seen by others; racing first calls may
     * each look it up and store an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<CoverModel>? = null

    override fun fromJson(reader: JsonReader): CoverModel {
        var vert: String? = null
        // Each bit still set marks a property absent from the JSON, filled by the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vert =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vert", "vert", reader)
                    // Clears bit 0, and -1 with bit 0 cleared is -2, the value tested after the
                    // loop; a repeated "vert" key overwrites the value and leaves -2.
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return CoverModel(
                vert = vert as String,
            )
        }
        val localConstructor: Constructor<CoverModel> =
            this.constructorRef
                ?: CoverModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // Reached only with mask0 still -1, so bit 0 makes the constructor use the default for
        // vert and the null passed for it is ignored.
        return localConstructor.newInstance(vert, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CoverModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value_.vert)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CoverModel)"
}
