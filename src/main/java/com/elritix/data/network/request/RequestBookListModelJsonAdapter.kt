/*
 * Converts RequestBookListModel to and from a JSON object with an int section, a string top_sd_id
 * and a string list last_sd_ids. No field has a default, so fromJson needs no mask and no
 * reflective constructor. It reads into nullable locals and calls the constructor directly,
 * throwing if any key is null or missing. toJson writes the three keys in the same order.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

class RequestBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestBookListModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("section", "top_sd_id", "last_sd_ids")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "section")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "topId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(List::class.java, String::class.java),
            emptySet(), "lastIds"
        )

    override fun fromJson(reader: JsonReader): RequestBookListModel {
        // Nullable, so null here means the key was never seen, which the constructor call below
        // reports through missingProperty.
        var section: Int? = null
        var topId: String? = null
        var lastIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "section",
                    "section",
                    reader
                )

                // A key that appears more than once keeps its last value.
                1 -> topId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "topId",
                    "top_sd_id",
                    reader
                )

                2 -> lastIds = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "lastIds",
                    "last_sd_ids",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestBookListModel(
            section = section ?: throw JsonUtil.missingProperty("section", "section", reader),
            topId = topId ?: throw JsonUtil.missingProperty("topId", "top_sd_id", reader),
            lastIds = lastIds ?: throw JsonUtil.missingProperty("lastIds", "last_sd_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("section")
        intAdapter.toJson(writer, value.section)
        writer.name("top_sd_id")
        stringAdapter.toJson(writer, value.topId)
        writer.name("last_sd_ids")
        listOfStringAdapter.toJson(writer, value.lastIds)
        writer.endObject()
    }

    /**
     * 42 = 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RequestBookListModel").append(')')
    }
}
