/*
 * Converts PrefersModel objects to and from a JSON object with select_type, section and select.
 * fromJson reads the two integers with one Int adapter and the list with an adapter for
 * List<PrefersItemModel>, skipping unknown keys. The model declares no defaults, so there is no
 * bitmask; any of the three keys still unread after the object closes throws. toJson writes the
 * three keys in the same order.
 */
package com.elritix.data.preference.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

class PrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersModel>() {

    /**
     * Indexes 0, 1 and 2 match the when branches; -1 means a key not in this list.
     */
    private val options = JsonReader.Options.of("select_type", "section", "select")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "selectType")

    /**
     * Each list element goes through whatever adapter Moshi supplies for PrefersItemModel.
     */
    private val listOfPrefersItemModelAdapter: JsonAdapter<List<PrefersItemModel>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, PrefersItemModel::class.java), emptySet(), "select")

    override fun fromJson(reader: JsonReader): PrefersModel {
        reader.beginObject()
        var selectType: Int? = null
        var section: Int? = null
        var select: List<PrefersItemModel>? = null
        // A repeated key is read again, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here at once, while an absent key is caught only after
                    // endObject by missingProperty.
                    selectType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "selectType",
                        "select_type",
                        reader
                    )
                }
                1 -> {
                    section = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "section",
                        "section",
                        reader
                    )
                }
                2 -> {
                    select = listOfPrefersItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "select",
                        "select",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Each elvis throws for the first field left null, checked in the order selectType,
        // section, select.
        return PrefersModel(
            selectType = selectType ?: throw JsonUtil.missingProperty("selectType", "select_type", reader),
            section = section ?: throw JsonUtil.missingProperty("section", "section", reader),
            select = select ?: throw JsonUtil.missingProperty("select", "select", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrefersModel?) {
        // A null model is refused; callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("select_type")
        intAdapter.toJson(writer, value_.selectType)
        writer.name("section")
        intAdapter.toJson(writer, value_.section)
        writer.name("select")
        listOfPrefersItemModelAdapter.toJson(writer, value_.select)
        writer.endObject()
    }

    /**
     * The 34 equals the character count of the label text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(34, "GeneratedJsonAdapter(PrefersModel)")
}
