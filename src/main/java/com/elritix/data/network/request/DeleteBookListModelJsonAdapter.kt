/*
 * Moshi adapter for DeleteBookListModel, with two int fields under the keys section and sd_id.
 * fromJson has no defaults path, so both keys are required. An explicit null raises the
 * unexpected-null error, and a key that is missing once the object ends raises the
 * missing-property error. toJson writes section, then sd_id.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import app.reflect.JsonUtil
import app.util2.Util

class DeleteBookListModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<DeleteBookListModel>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("section", "sd_id")

    /**
     * One int adapter serves both fields, since both are read and written as plain ints.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "section")

    override fun fromJson(reader: JsonReader): DeleteBookListModel? {
        var section: Int? = null
        var sdId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    section = intAdapter.fromJson(reader)
                    if (section == null) {
                        throw JsonUtil.unexpectedNull(
                            "section", "section", reader
                        )
                    }
                }
                1 -> {
                    sdId = intAdapter.fromJson(reader)
                    if (sdId == null) {
                        throw JsonUtil.unexpectedNull(
                            "id", "sd_id", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so a repeated key keeps its last value and
        // absence is reported after the whole object is read. section is checked before sd_id.
        return DeleteBookListModel(
            section ?: throw JsonUtil.missingProperty(
                "section", "section", reader
                                                              ),
            sdId ?: throw JsonUtil.missingProperty(
                "id", "sd_id", reader
                                                        )
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteBookListModel?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
                                            )
        writer.beginObject()
        writer.name("section")
        // The helper writes section and is handed sd_id as the next key, whose value the following
        // call writes.
        Util.writeIntThenName(value_.section, intAdapter, writer, "sd_id")
        Util.writeIntAndNull(value_.sdId, intAdapter, writer)
    }

    override fun toString(): String {
        // 41 equals the label's length: 20 + 1 + 19 + 1.
        return StringNumberHelpers.stringWithCapacity(41, "GeneratedJsonAdapter(DeleteBookListModel)")
    }
}
