/*
 * Reads and writes AppConfigModel as a JSON object with one cfg key, handing the nested value to
 * an adapter obtained from Moshi. Unknown keys are skipped, and a missing cfg falls back to
 * ConfigModel().
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil.unexpectedNull

class AppConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfigModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cfg")

    private val configModelAdapter: JsonAdapter<ConfigModel> =
        moshi.adapter(ConfigModel::class.java, emptySet(), "cfg")

    /**
     * Capacity 36 is the exact output length: 21 for the prefix, 14 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppConfigModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppConfigModel {
        var cfg: ConfigModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If cfg appears twice, the last value wins. A value read as null throws here
                // instead of taking the default.
                0 -> cfg = configModelAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "cfg",
                        "cfg", reader
                    )

                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name and
                    // its value must both be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppConfigModel(
            cfg = cfg ?: ConfigModel(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cfg")
        configModelAdapter.toJson(writer, value_.cfg)
        writer.endObject()
    }
}
