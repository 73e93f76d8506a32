/*
 * Converts between a JSON object and UserFeedModel without reflection or a mask. fromJson starts
 * from a model built entirely from defaults and replaces one property for each recognised key
 * through copy. toJson writes all eight keys in options order. Four adapters are looked up once
 * from Moshi; each is shared by the properties of its type and serves both reading and writing.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** [JsonAdapter] for [UserFeedModel]; an absent key keeps its default, an unknown one is skipped. */
class UserFeedModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeedModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "feed_id", "parent_id", "feed_content", "feed_class", "feed_images", "feed_time", "feed_timeseconds", "status"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "feedId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "feedContent")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "feedTimeSeconds")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, String::class.java), emptySet(), "feedImages")

    override fun toString(): String = "GeneratedJsonAdapter(UserFeedModel)"

    override fun fromJson(reader: JsonReader): UserFeedModel {
        // Starting from the defaults means a missing key needs no tracking. For example, input
        // holding feed_id 5 and status 2 ends with feedId 5, status 2 and every other field at its
        // default.
        var model = UserFeedModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Where an adapter returns null, the elvis puts the model's default back, so a
                // null value is never rejected here. A repeated key is copied again, so the last
                // value wins.
                0 -> model = model.copy(feedId = intAdapter.fromJson(reader) ?: 0)
                1 -> model = model.copy(parentId = intAdapter.fromJson(reader) ?: 0)
                2 -> model = model.copy(feedContent = stringAdapter.fromJson(reader) ?: "")
                3 -> model = model.copy(feedClass = intAdapter.fromJson(reader) ?: 0)
                4 -> model = model.copy(feedImages = listOfStringAdapter.fromJson(reader) ?: emptyList())
                5 -> model = model.copy(feedTime = stringAdapter.fromJson(reader) ?: "")
                6 -> model = model.copy(feedTimeSeconds = longAdapter.fromJson(reader) ?: 0L)
                7 -> model = model.copy(status = intAdapter.fromJson(reader) ?: 0)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return model
    }

    override fun toJson(writer: JsonWriter, value_: UserFeedModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written even when they hold their defaults, so every output carries
        // the full key set.
        writer.beginObject()
        writer.name("feed_id"); intAdapter.toJson(writer, value_.feedId)
        writer.name("parent_id"); intAdapter.toJson(writer, value_.parentId)
        writer.name("feed_content"); stringAdapter.toJson(writer, value_.feedContent)
        writer.name("feed_class"); intAdapter.toJson(writer, value_.feedClass)
        writer.name("feed_images"); listOfStringAdapter.toJson(writer, value_.feedImages)
        writer.name("feed_time"); stringAdapter.toJson(writer, value_.feedTime)
        writer.name("feed_timeseconds"); longAdapter.toJson(writer, value_.feedTimeSeconds)
        writer.name("status"); intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
