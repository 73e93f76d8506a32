/*
 * Reads and writes the chapter-complaint result object, whose only field is the integer status.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ComplaintChapterDataModel]: reads "status" (0 when absent) and skips every
 * other key.
 */
class ComplaintChapterDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ComplaintChapterDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("ComplaintChapterDataModel").append(')') }

    /**
     * No mask is needed: status starts at 0, the model's own default, so the primary constructor
     * is always called. Example: {"msg":"x"} skips msg and yields status 0, while {"status":null}
     * throws.
     */
    override fun fromJson(reader: JsonReader): ComplaintChapterDataModel {
        var status = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The else branch catches -1, so any unmatched name is skipped along with its
                // value.
                0 -> status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ComplaintChapterDataModel(status)
    }

    /**
     * The status key is always written, even when it is 0.
     */
    override fun toJson(writer: JsonWriter, value_: ComplaintChapterDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
