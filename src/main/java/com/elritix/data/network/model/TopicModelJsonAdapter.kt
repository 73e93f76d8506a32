/*
 * Reads a JSON object into an empty TopicModel by discarding all its entries, and writes any
 * TopicModel as {}. beginObject throws if the value is not an object, whether it is an array, a
 * scalar or a JSON null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [TopicModel], which holds no properties: every key of the object is skipped.
 */
class TopicModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopicModel>() {
    /**
     * 32 is the exact length of the result: 21 for the prefix, 10 for the name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("TopicModel").append(')') }

    override fun fromJson(reader: JsonReader): TopicModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return TopicModel()
    }

    override fun toJson(writer: JsonWriter, value_: TopicModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
