/*
 * Reads a JSON object for RankTitleModel by discarding every name and value, then returns a new
 * empty instance. Writing produces an empty object, so a round trip drops all keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RankTitleModel], which holds no properties: every key of the object is
 * skipped.
 */
class RankTitleModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankTitleModel>() {
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("RankTitleModel").append(')') }

    override fun fromJson(reader: JsonReader): RankTitleModel {
        reader.beginObject()
        while (reader.hasNext()) {
            // Names are skipped without matching because there are no properties to fill.
            // skipValue also consumes nested objects and arrays.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return RankTitleModel()
    }

    override fun toJson(writer: JsonWriter, value_: RankTitleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
