/*
 * Converts SortItemModel to and from a JSON object with the keys id, code and name. fromJson reads
 * the keys in any order by their index in the options table, and toJson writes them back in that
 * same order. One Int adapter and one String adapter are taken from the Moshi instance at
 * construction and reused on every call.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

/**
 * [JsonAdapter] for [SortItemModel]. Every key is required.
 */
class SortItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<SortItemModel>() {
    /**
     * selectName returns 0, 1 or 2 for these names and -1 for any other key, so reordering them
     * means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Serves both code and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * The capacity of 35 is the exact length of the result: 21 characters of prefix, 13 for
     * SortItemModel and one closing parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("SortItemModel").append(')') }

    override fun fromJson(reader: JsonReader): SortItemModel {
        var id: Int? = null
        var code: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, while an absent key only fails after
                    // the object is closed; a repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property still null here was never read, and the checks run in id, code, name order,
        // so {"id":1,"code":"a"} fails on name.
        return SortItemModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * All three keys are written every time, in the options order.
     */
    override fun toJson(writer: JsonWriter, value_: SortItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
