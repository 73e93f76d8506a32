package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RankingSelectModel], which holds no properties: every key of the object is
 * skipped.
 */
class RankingSelectModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingSelectModel>() {
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RankingSelectModel").append(')') }

    override fun fromJson(reader: JsonReader): RankingSelectModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return RankingSelectModel()
    }

    override fun toJson(writer: JsonWriter, value_: RankingSelectModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
