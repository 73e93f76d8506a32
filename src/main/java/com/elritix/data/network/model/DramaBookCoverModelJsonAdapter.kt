/*
 * Converts DramaBookCoverModel to and from a JSON object with the single key vert. Because vert
 * has no default, fromJson tracks no mask and calls the constructor directly. It fails when the
 * key is absent, and toJson writes the one key.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DramaBookCoverModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DramaBookCoverModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vert")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "vert")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): DramaBookCoverModel {
        var vert: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A vert key that is present but null fails here, separately from the missing-key
                // case below.
                0 -> vert = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vert", "vert", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // vert is still null only when the key never appeared, for example in {}, and that raises
        // the missingProperty error.
        return DramaBookCoverModel(
            vert = vert ?: throw JsonUtil.missingProperty("vert", "vert", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DramaBookCoverModel?) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value.vert)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DramaBookCoverModel").append(')')
    }
}
