/*
 * Reads an AdFreeExchangeDataModel from any JSON object by skipping every name and value, then
 * returns a new empty instance. Writing one always produces {}.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [AdFreeExchangeDataModel], which holds no properties: every key of the object
 * is skipped.
 */
class AdFreeExchangeDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdFreeExchangeDataModel>() {
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("AdFreeExchangeDataModel").append(')') }

    override fun fromJson(reader: JsonReader): AdFreeExchangeDataModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return AdFreeExchangeDataModel()
    }

    /**
     * A null value_ throws instead of being written as JSON null, and the {} written here reads
     * back as a fresh instance.
     */
    override fun toJson(writer: JsonWriter, value_: AdFreeExchangeDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
