/*
 * Converts RequestMyBookListModel to and from a JSON object with three integer keys: section, page
 * and limit. All three are required. fromJson reads the object once, matching each key against the
 * prepared options and decoding its value with the shared int adapter into a nullable local. It
 * builds the model only after the object closes, so an absent key is reported at that point.
 * toJson emits the keys in the fixed order section, page, limit.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util

class RequestMyBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestMyBookListModel>() {

    /**
     * The order of keys here sets the index selectName returns: 0 is section, 1 is page and 2 is
     * limit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "page", "limit")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "section")

    override fun fromJson(reader: JsonReader): RequestMyBookListModel {
        var section: Int? = null
        var page: Int? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. An unknown key
            // gives -1, and its name and value are skipped, including any nested value.
            when (reader.selectName(options)) {
                // A JSON null for a required int fails here. A key that never appears fails only
                // after the loop, through missingProperty.
                0 -> section = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                1 -> page = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("page", "page", reader)
                2 -> limit = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestMyBookListModel(
            section ?: throw JsonUtil.missingProperty("section", "section", reader),
            page ?: throw JsonUtil.missingProperty("page", "page", reader),
            limit ?: throw JsonUtil.missingProperty("limit", "limit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestMyBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("section")
            // Each helper call is handed the current value together with the name of the next key,
            // first page and then limit.
            Util.writeIntThenName(value.section, intAdapter, writer, "page")
            Util.writeIntThenName(value.page, intAdapter, writer, "limit")
            Util.writeIntAndNull(value.limit, intAdapter, writer)
        }
    }

    override fun toString(): String {
        // 44 is the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(44, "GeneratedJsonAdapter(RequestMyBookListModel)")
    }
}
