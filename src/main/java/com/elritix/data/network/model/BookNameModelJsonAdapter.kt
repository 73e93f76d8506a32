/*
 * Converts BookNameModel to and from JSON through Moshi's streaming reader and writer, with a
 * String adapter for its one field.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.unexpectedNull

/**
 * Generated JsonAdapter for [BookNameModel].
 */
class BookNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookNameModel>() {
    /**
     * Index 0 of these options is book_name, and selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("book_name")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bookName")

    override fun fromJson(reader: JsonReader): BookNameModel {
        reader.beginObject()
        var bookName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for book_name throws instead of falling back to the
                // default.
                0 -> bookName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("bookName", "book_name", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key yields an empty name, which matches the model's default.
        return BookNameModel(bookName ?: "")
    }

    override fun toJson(writer: JsonWriter, value: BookNameModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookNameModel)"
}
