/*
 * Reads and writes PersonalizedBookExposeModel as a JSON object with an int section and a string
 * list book_ids. fromJson collects both values while scanning keys, then requires that each was
 * present. toJson writes them back in the same order.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader

import app.reflect.JsonUtil

import app.util2.Util

class PersonalizedBookExposeModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedBookExposeModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("section", "book_ids")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "section")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, String::class.java), emptySet(), "ids")

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(49, "GeneratedJsonAdapter(PersonalizedBookExposeModel)")

    override fun fromJson(reader: JsonReader): PersonalizedBookExposeModel {
        reader.beginObject()
        var section: Int? = null
        var ids: List<String>? = null
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options, which is then skipped with its
            // value; 0 and 1 follow the order of options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> section = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                // A null book_ids fails here, while an absent one fails below through
                // missingProperty, so an empty array is the only way to send no ids.
                1 -> ids = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ids", "book_ids", reader)
            }
        }
        reader.endObject()
        return PersonalizedBookExposeModel(
            section = section ?: throw JsonUtil.missingProperty("section", "section", reader),
            ids = ids ?: throw JsonUtil.missingProperty("ids", "book_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizedBookExposeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        // The book_ids key is handed to this call, and the list that follows is written without
        // its own name call.
        Util.writeIntAndString(value_.section, intAdapter, writer, "book_ids")
        listOfStringAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }
}
