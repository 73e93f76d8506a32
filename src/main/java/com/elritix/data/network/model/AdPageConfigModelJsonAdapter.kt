/*
 * Reads an AdPageConfigModel from any JSON object by skipping every name and value, then returns a
 * new empty instance. Writing one always produces {}.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [AdPageConfigModel], which holds no properties: every key of the object is
 * skipped.
 */
class AdPageConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdPageConfigModel>() {
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("AdPageConfigModel").append(')') }

    override fun fromJson(reader: JsonReader): AdPageConfigModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return AdPageConfigModel()
    }

    /**
     * A null value_ throws instead of being written as JSON null, and the {} written here reads
     * back as a fresh instance.
     */
    override fun toJson(writer: JsonWriter, value_: AdPageConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
