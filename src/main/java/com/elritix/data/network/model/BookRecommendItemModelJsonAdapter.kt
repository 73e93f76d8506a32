/*
 * Reads any JSON object into a new BookRecommendItemModel by discarding each key and its value,
 * and writes every instance as "{}".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [BookRecommendItemModel], which holds no properties: every key of the object is
 * skipped.
 */
class BookRecommendItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookRecommendItemModel>() {
    /**
     * The capacity of 44 matches the result: 21 characters of prefix, 22 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("BookRecommendItemModel").append(')') }

    override fun fromJson(reader: JsonReader): BookRecommendItemModel {
        reader.beginObject()
        // An empty object skips the loop entirely.
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return BookRecommendItemModel()
    }

    override fun toJson(writer: JsonWriter, value_: BookRecommendItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
