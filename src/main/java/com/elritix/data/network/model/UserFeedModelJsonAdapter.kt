package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [UserFeedModel], which holds no properties: every key of the object is skipped.
 */
class UserFeedModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeedModel>() {
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("UserFeedModel").append(')') }

    override fun fromJson(reader: JsonReader): UserFeedModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return UserFeedModel()
    }

    override fun toJson(writer: JsonWriter, value_: UserFeedModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
