/*
 * Reads and writes ExchangeDataModel, which has no properties: fromJson consumes one whole JSON
 * object and returns a new empty instance, and toJson emits an empty object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ExchangeDataModel], which holds no properties: every key of the object is
 * skipped.
 */
class ExchangeDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeDataModel>() {
    /**
     * 39 is the exact length of the string built here.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ExchangeDataModel").append(')') }

    override fun fromJson(reader: JsonReader): ExchangeDataModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        // Each call yields a new instance.
        return ExchangeDataModel()
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeDataModel?) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
