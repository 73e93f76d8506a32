/*
 * Reads and writes PrefersModel as an object with select_type, section and select, the last an
 * array whose elements Moshi decodes as PrefersItemModel. All three keys are required: a null
 * value fails as soon as it is read, and a missing key fails after the object ends. toJson writes
 * them in the order select_type, section, select.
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

class PrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersModel>() {

    /**
     * Indices 0, 1 and 2 in fromJson follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("select_type", "section", "select")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "selectType")

    private val listOfPrefersItemModelAdapter: JsonAdapter<List<PrefersItemModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(List::class.java, PrefersItemModel::class.java),
            emptySet(),
            "select"
        )

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(34, "GeneratedJsonAdapter(PrefersModel)")

    override fun fromJson(reader: JsonReader): PrefersModel {
        reader.beginObject()
        var selectType: Int? = null
        var section: Int? = null
        var select: List<PrefersItemModel>? = null
        while (reader.hasNext()) {
            // Keys outside options are skipped with their values, and a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> selectType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("selectType", "select_type", reader)
                1 -> section = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                2 -> select = listOfPrefersItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("select", "select", reader)
            }
        }
        reader.endObject()
        return PrefersModel(
            selectType = selectType ?: throw JsonUtil.missingProperty("selectType", "select_type", reader),
            section    = section ?: throw JsonUtil.missingProperty("section", "section", reader),
            select     = select ?: throw JsonUtil.missingProperty("select", "select", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrefersModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("select_type")
        // Each of these calls receives the key of the next field, and the select list after them
        // is written with no separate name call, so the keys must stay matched to the values that
        // follow.
        Util.writeIntAndString(value_.selectType, intAdapter, writer, "section")
        Util.writeIntAndString(value_.section, intAdapter, writer, "select")
        listOfPrefersItemModelAdapter.toJson(writer, value_.select)
        writer.endObject()
    }
}
