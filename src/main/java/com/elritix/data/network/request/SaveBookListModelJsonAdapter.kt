/*
 * Reads and writes SaveBookListModel as a JSON object whose keys sd_title, sd_desc and bids differ
 * from the property names title, desc and bookIds. fromJson collects each matched key into a
 * nullable local and builds the model once the object ends. section, title and bookIds are
 * required, while desc may be null or absent. toJson writes the four keys in declaration order,
 * with one Moshi adapter for each value type.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util

class SaveBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<SaveBookListModel>() {

    /**
     * The index order 0 to 3 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "sd_title", "sd_desc", "bids")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "section")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * This is kept separate from stringAdapter because desc accepts a JSON null, whereas title
     * rejects it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")
    /**
     * List elements are boxed Integer, so the adapter is looked up for List<Integer> rather than
     * for a primitive type.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "bookIds")

    override fun fromJson(reader: JsonReader): SaveBookListModel {
        var section: Int? = null
        var title: String? = null
        var desc: String? = null
        var bookIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("title", "sd_title", reader)
                // There is no null check, so both a JSON null and an absent sd_desc leave desc as
                // null.
                2 -> desc = nullableStringAdapter.fromJson(reader)
                // Errors name both the Kotlin property and the JSON key, for example bookIds and
                // bids.
                3 -> bookIds = listOfIntAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("bookIds", "bids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SaveBookListModel(
            section ?: throw JsonUtil.missingProperty("section", "section", reader),
            title ?: throw JsonUtil.missingProperty("title", "sd_title", reader),
            desc,
            bookIds ?: throw JsonUtil.missingProperty("bookIds", "bids", reader)
        )
    }

    /**
     * Throws for a null model, so callers that may pass null need the adapter's nullSafe() form.
     */
    override fun toJson(writer: JsonWriter, value: SaveBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("section")
            Util.writeIntThenName(value.section, intAdapter, writer, "sd_title")
            stringAdapter.toJson(writer, value.title)
            writer.name("sd_desc")
            nullableStringAdapter.toJson(writer, value.desc)
            writer.name("bids")
            listOfIntAdapter.toJson(writer, value.bookIds)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 39 is the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(39, "GeneratedJsonAdapter(SaveBookListModel)")
    }
}
