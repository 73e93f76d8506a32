/*
 * Reads and writes TagItemModel as a JSON object with keys "tag_name" and "book_num", using a
 * String adapter and an Int adapter obtained from Moshi. Neither property has a default, so
 * fromJson keeps each value in a nullable local and fails after the object ends if either is still
 * absent; no bit mask or reflective constructor is involved. toJson writes both keys and rejects a
 * null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.missingProperty
import app.util2.Util.unexpectedNull

class TagItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TagItemModel>() {

    private val options = JsonReader.Options.of("tag_name", "book_num")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tagName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookNum")

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(TagItemModel)") }
    }

    override fun fromJson(reader: JsonReader): TagItemModel {
        var tagName: String? = null
        var bookNum: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key overwrites the earlier value. An explicit JSON null fails at
                // once instead of counting as absent.
                0 -> tagName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("tagName", "tag_name", reader)

                1 -> bookNum = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("bookNum", "book_num", reader)

                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, which throws the error built by
        // missingProperty; for example, {"tag_name":"a"} fails on bookNum.
        return TagItemModel(
            tagName = tagName ?: throw missingProperty("tagName", "tag_name", reader),
            bookNum = bookNum ?: throw missingProperty("bookNum", "book_num", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TagItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag_name")
        stringAdapter.toJson(writer, value.tagName)
        writer.name("book_num")
        intAdapter.toJson(writer, value.bookNum)
        writer.endObject()
    }
}
