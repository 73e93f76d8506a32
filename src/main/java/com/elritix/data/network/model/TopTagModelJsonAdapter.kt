/*
 * Reads a JSON object into an empty TopTagModel by discarding all its entries, and writes any
 * TopTagModel as {}. beginObject throws if the value is not an object, whether it is an array, a
 * scalar or a JSON null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [TopTagModel], which holds no properties: every key of the object is skipped.
 */
class TopTagModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopTagModel>() {
    /**
     * 33 is the exact length of the result: 21 for the prefix, 11 for the name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("TopTagModel").append(')') }

    override fun fromJson(reader: JsonReader): TopTagModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return TopTagModel()
    }

    override fun toJson(writer: JsonWriter, value_: TopTagModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
