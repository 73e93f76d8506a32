/*
 * Reads and writes SearchTagItemModel JSON with the single key tag_name. Because tagName has no
 * default, there is no mask or reflective constructor. A missing key throws missingProperty and an
 * explicit null throws unexpectedNull.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

class SearchTagItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTagItemModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tag_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tagName")

    override fun fromJson(reader: JsonReader): SearchTagItemModel {
        var tagName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If tag_name appears more than once, the last value read wins.
                0 -> tagName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName", "tag_name", reader)
            }
        }
        reader.endObject()
        // This check runs only after endObject, so an object lacking tag_name is consumed fully
        // before the error is thrown.
        return SearchTagItemModel(
            tagName = tagName ?: throw Util.missingProperty("tagName", "tag_name", reader)
        )
    }

    /**
     * A null model throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchTagItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag_name")
        this.stringAdapter.toJson(writer, value_.tagName)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(SearchTagItemModel)") }
}
