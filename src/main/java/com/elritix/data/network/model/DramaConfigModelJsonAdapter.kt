/*
 * Reads DramaConfigModel from a JSON object with the key is_open and writes it back. The local
 * value starts at 0, the same as the declared default. So fromJson can call the constructor
 * directly without tracking which keys arrived. toJson writes the name and then hands the value
 * and the int adapter to Util.writeIntAndNull.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DramaConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DramaConfigModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_open")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "showDrama")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): DramaConfigModel {
        // Starting at 0 matches the constructor default, so {} yields showDrama 0 without any
        // reflective constructor.
        var showDrama: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for is_open is an error rather than a fallback to 0.
                0 -> showDrama = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("showDrama", "is_open",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DramaConfigModel(
            showDrama = showDrama
        )
    }

    override fun toJson(writer: JsonWriter, value: DramaConfigModel?) {
        // Null values are rejected; callers wrap this adapter in nullSafe() for nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("is_open")
        Util.writeIntAndNull(value.showDrama, intAdapter, writer)
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DramaConfigModel").append(')')
    }
}
