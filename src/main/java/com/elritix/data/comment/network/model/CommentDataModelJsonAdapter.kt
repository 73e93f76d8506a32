/*
 * Moshi adapter for CommentDataModel, whose only field is a required string. fromJson scans the
 * object, keeps the last "comment_id" value it finds and skips other keys. Because the field has
 * no default, no mask or reflective constructor is needed. toJson writes the one key back.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

class CommentDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comment_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "commentId")

    override fun fromJson(reader: JsonReader): CommentDataModel {
        var commentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here with an unexpected-null error, while an absent key
                // fails below with a missing-property error.
                0 -> commentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentId",
                    "comment_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommentDataModel(
            commentId = commentId ?: throw Util.missingProperty("commentId", "comment_id",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CommentDataModel?) {
        // Null input throws, as in the other adapters, unless the adapter is wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        stringAdapter.toJson(writer, value.commentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentDataModel").append(')')
    }
}
