package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [PositionModel], which holds no properties: every key of the object is skipped.
 */
class PositionModelJsonAdapter(moshi: Moshi) : JsonAdapter<PositionModel>() {
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("PositionModel").append(')') }

    override fun fromJson(reader: JsonReader): PositionModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return PositionModel()
    }

    override fun toJson(writer: JsonWriter, value_: PositionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
