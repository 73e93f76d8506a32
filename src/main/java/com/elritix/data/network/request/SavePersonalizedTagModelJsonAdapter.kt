/*
 * Converts SavePersonalizedTagModel to and from a JSON object with three required keys: section,
 * choice_list and remove_list. A single List<String> adapter serves both lists, so choice and
 * remove are decoded and encoded the same way. fromJson fills nullable locals while scanning keys
 * in any order, then builds the model after the object ends. It fails on a JSON null or an absent
 * key. toJson writes section, then choice_list, then remove_list.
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

class SavePersonalizedTagModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SavePersonalizedTagModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("section", "choice_list", "remove_list")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "section")
    /**
     * This adapter is shared by both list properties, since they have the same element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, String::class.java), emptySet(), "choice")

    override fun fromJson(reader: JsonReader): SavePersonalizedTagModel {
        var section: Int? = null
        var choice: List<String>? = null
        var remove: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                // Each key gets its own null check, so the error says which list was null,
                // choice_list or remove_list.
                1 -> choice = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("choice", "choice_list", reader)
                2 -> remove = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("remove", "remove_list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A document such as {"section":1,"choice_list":[]} reaches this point with remove still
        // null. It then fails as a missing remove_list.
        return SavePersonalizedTagModel(
            section ?: throw JsonUtil.missingProperty("section", "section", reader),
            choice ?: throw JsonUtil.missingProperty("choice", "choice_list", reader),
            remove ?: throw JsonUtil.missingProperty("remove", "remove_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SavePersonalizedTagModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("section")
            // The helper is handed the section value and the next key, choice_list, before the
            // choice list itself is written.
            Util.writeIntThenName(value.section, intAdapter, writer, "choice_list")
            listOfStringAdapter.toJson(writer, value.choice)
            writer.name("remove_list")
            listOfStringAdapter.toJson(writer, value.remove)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 46 is the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(46, "GeneratedJsonAdapter(SavePersonalizedTagModel)")
    }
}
