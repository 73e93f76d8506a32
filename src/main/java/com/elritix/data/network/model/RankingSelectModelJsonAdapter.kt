/*
 * Converts RankingSelectModel to and from JSON by reading each value directly from the JsonReader
 * instead of through other adapters. Every property starts at a default and is overwritten as its
 * key arrives, and the model is built once at the end.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RankingSelectModel]: data_type, rank_id, title, icon_url, icon_url_active and
 * rank_type; other keys are skipped, a missing or null one takes the default.
 */
class RankingSelectModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingSelectModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("data_type", "rank_id", "title", "icon_url", "icon_url_active", "rank_type")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RankingSelectModel").append(')') }

    override fun fromJson(reader: JsonReader): RankingSelectModel {
        var dataType = 0
        var rankId = 0
        // Slots 0 to 3 hold title, icon_url, icon_url_active and rank_type, filled through index -
        // 2 below; for example, icon_url has options index 3 and lands in texts[1]. These values
        // and the 0s above repeat the model's defaults.
        val texts = arrayOf("", "", "", "")
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Any>()
            } else when (index) {
                0 -> dataType = reader.nextInt()
                1 -> rankId = reader.nextInt()
                else -> texts[index - 2] = reader.nextString()
            }
        }
        reader.endObject()
        // The positional order must match the model's parameters: dataType, rankId, rankTitle,
        // iconUrl, iconUrlActive, rankType.
        return RankingSelectModel(dataType, rankId, texts[0], texts[1], texts[2], texts[3])
    }

    override fun toJson(writer: JsonWriter, value_: RankingSelectModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data_type").value(value_.dataType)
        writer.name("rank_id").value(value_.rankId)
        writer.name("title").value(value_.rankTitle)
        writer.name("icon_url").value(value_.iconUrl)
        writer.name("icon_url_active").value(value_.iconUrlActive)
        writer.name("rank_type").value(value_.rankType)
        writer.endObject()
    }
}
