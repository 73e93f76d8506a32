/*
 * Maps StatusItemModel to and from a JSON object whose keys differ from the property names:
 * "status" feeds statusId and "status_name" feeds statusName. fromJson matches keys by their index
 * in options, skips unknown keys and builds the model only once the object closes. toJson writes
 * both values back under their JSON key names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

class StatusItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<StatusItemModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "status_name",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "statusId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "statusName",
    )

    override fun fromJson(reader: JsonReader): StatusItemModel {
        var statusId: Int? = null
        var statusName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each error carries both the property name and the JSON key, such as statusId and
                // status. A null value throws here, while an absent key throws after endObject.
                0 -> statusId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "statusId", "status",
                        reader,
                    )
                1 -> statusName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "statusName", "status_name",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys keep the last value read, and {"status":3} on its own fails on the
        // missing status_name.
        return StatusItemModel(
            statusId = statusId
                ?: throw Util.missingProperty("statusId", "status", reader),
            statusName = statusName
                ?: throw Util.missingProperty(
                    "statusName", "status_name",
                    reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: StatusItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.statusId)
        writer.name("status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact length of the label: 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StatusItemModel").append(')')
    }
}
