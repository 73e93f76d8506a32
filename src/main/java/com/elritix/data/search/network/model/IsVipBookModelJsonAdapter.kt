/*
 * Reads and writes IsVipBookModel as a JSON object keyed "vip_book" and "value_name". fromJson
 * gathers the two values into nullable locals while scanning keys in any order and ignores unknown
 * keys. It constructs the model once the object ends and fails if either key is missing or null.
 * toJson always writes "vip_book" first and then "value_name".
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.missingProperty
import app.util2.Util.unexpectedNull

class IsVipBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<IsVipBookModel>() {

    /**
     * The position of each name here is the index that selectName reports in fromJson, and -1
     * means the name is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vip_book", "value_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vipBook")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "valueName")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IsVipBookModel").append(')')
    }

    override fun fromJson(reader: JsonReader): IsVipBookModel {
        var vipBook: Int? = null
        var valueName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose value is JSON null is rejected at once. A repeated key
                // simply replaces the earlier value.
                0 -> vipBook = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("vipBook", "vip_book", reader)
                1 -> valueName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("valueName", "value_name", reader)
                -1 -> {
                    // The unknown name and then its entire value are consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object has been read, because keys
        // may come in any order.
        return IsVipBookModel(
            vipBook = vipBook ?: throw missingProperty("vipBook", "vip_book", reader),
            valueName = valueName ?: throw missingProperty("valueName", "value_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IsVipBookModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("vip_book")
        intAdapter.toJson(writer, value.vipBook)
        writer.name("value_name")
        stringAdapter.toJson(writer, value.valueName)
        writer.endObject()
    }
}
