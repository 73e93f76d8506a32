/*
 * Reads one JSON object by walking past each name and value without keeping any, then returns a
 * new PrivilegeInfoModel. The reader ends after the closing brace, so parsing of the enclosing
 * document can go on. Writing always produces an empty object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [PrivilegeInfoModel], which holds no properties: every key of the object is
 * skipped.
 */
class PrivilegeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrivilegeInfoModel>() {
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("PrivilegeInfoModel").append(')') }

    override fun fromJson(reader: JsonReader): PrivilegeInfoModel {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return PrivilegeInfoModel()
    }

    /**
     * Only a non-null value is accepted. Callers that may hold null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PrivilegeInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
