/*
 * Converts ReportBookListModel to and from a JSON object with five integer keys. fromJson collects
 * the values into nullable locals and passes them by position to the constructor. section, sd_id
 * and show_status are required and throw when they are absent or null, while block_user_id and
 * complaint_type may be absent or null and then pass null. toJson writes the five keys back in
 * that same order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

class ReportBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReportBookListModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "section",
            "sd_id",
            "show_status",
            "block_user_id",
            "complaint_type"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "section")

    /**
     * Requested with the boxed Integer type and used for the two optional keys, whose value may
     * come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): ReportBookListModel {
        var section: Int? = null
        var sdId: Int? = null
        var type: Int? = null
        var userId: Int? = null
        var esp: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "section",
                    "section",
                    reader
                )

                1 -> sdId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "sd_id", reader)
                2 -> type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "show_status", reader)
                // There is no null check here, so a JSON null or an absent key leaves this
                // argument null.
                3 -> userId = nullableIntAdapter.fromJson(reader)
                4 -> esp = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next read would start at it
                    // instead of at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments go in the order section, sd_id, show_status, block_user_id,
        // complaint_type. A required local that is still null here means its key never appeared,
        // which throws missingProperty rather than unexpectedNull.
        return ReportBookListModel(
            section ?: throw JsonUtil.missingProperty("section", "section", reader),
            sdId ?: throw JsonUtil.missingProperty("id", "sd_id", reader),
            type ?: throw JsonUtil.missingProperty("type", "show_status", reader),
            userId,
            esp
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("section")
        intAdapter.toJson(writer, value.section)
        writer.name("sd_id")
        intAdapter.toJson(writer, value.sdId)
        writer.name("show_status")
        intAdapter.toJson(writer, value.showStatus)
        writer.name("block_user_id")
        nullableIntAdapter.toJson(writer, value.blockUserId)
        writer.name("complaint_type")
        nullableIntAdapter.toJson(writer, value.complaintType)
        writer.endObject()
    }

    /**
     * 41 = 21 for the prefix + 19 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReportBookListModel").append(')')
    }
}
