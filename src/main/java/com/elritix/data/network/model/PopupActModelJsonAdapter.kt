/*
 * Reads any JSON object into an empty PopupActModel by skipping every name and value. It writes
 * the model as an empty object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [PopupActModel], which holds no properties: every key of the object is skipped.
 */
class PopupActModelJsonAdapter(moshi: Moshi) : JsonAdapter<PopupActModel>() {
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("PopupActModel").append(')') }

    override fun fromJson(reader: JsonReader): PopupActModel {
        reader.beginObject()
        while (reader.hasNext()) {
            // Nothing is matched, so every name is skipped. Input that is not an object fails at
            // beginObject.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return PopupActModel()
    }

    override fun toJson(writer: JsonWriter, value_: PopupActModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
