package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ComplaintChapterDataModel], which holds no properties: every key of the object
 * is skipped.
 */
class ComplaintChapterDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ComplaintChapterDataModel>() {
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("ComplaintChapterDataModel").append(')') }

    override fun fromJson(reader: JsonReader): ComplaintChapterDataModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return ComplaintChapterDataModel()
    }

    override fun toJson(writer: JsonWriter, value_: ComplaintChapterDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
