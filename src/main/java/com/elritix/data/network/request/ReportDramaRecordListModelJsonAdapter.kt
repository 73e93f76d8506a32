/*
 * Converts ReportDramaRecordListModel to and from a JSON object with section_id and report_list.
 * fromJson reads each key into a local and clears one mask bit for it. When both keys were read,
 * it calls the public constructor. Otherwise it calls a cached reflective constructor that gives
 * the unread fields their declared defaults of 0 and an empty list. One list adapter reads and
 * writes the whole report_list array.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ReportDramaRecordListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReportDramaRecordListModel>() {

    /**
     * Looked up lazily on the first object that lacks a key; concurrent first calls may each do
     * the lookup, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<ReportDramaRecordListModel>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("section_id", "report_list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "sectionId")

    /**
     * Requested for the type that MiscHelpers.parameterizedType returns for List and
     * ReportDramaRecordModel.
     */
    private val listOfReportDramaRecordModelAdapter: JsonAdapter<List<ReportDramaRecordModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                List::class.java,
                ReportDramaRecordModel::class.java
            ), emptySet(), "list"
        )

    override fun fromJson(reader: JsonReader): ReportDramaRecordListModel {
        // This 0 is only a placeholder; when section_id is absent, the mask makes the constructor
        // use its default instead.
        var sectionId = 0
        var reportList: List<ReportDramaRecordModel>? = null
        // Each property that was read clears its bit; the remaining bits select constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sectionId =
                        intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "sectionId",
                            "section_id",
                            reader
                        )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    reportList =
                        listOfReportDramaRecordModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "list",
                            "report_list",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4, so both keys were read and reportList cannot be null
        // in this branch.
        if (mask0 == -4) {
            return ReportDramaRecordListModel(
                sectionId = sectionId,
                list = reportList as List<ReportDramaRecordModel>
            )
        }
        // Example: {"section_id":5} leaves mask -2, so bit 2 stays set. The constructor keeps
        // sectionId 5, ignores the null list argument and uses the empty-list default. The
        // parameter types must match the order of the newInstance arguments.
        val localConstructor: Constructor<ReportDramaRecordListModel> = constructorRef
            ?: ReportDramaRecordListModel::class.java.getDeclaredConstructor(
                Int::class.java,
                List::class.java,
                Int::class.java,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(sectionId, reportList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ReportDramaRecordListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("report_list")
        listOfReportDramaRecordModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * 48 = 21 + 26 + 1 characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ReportDramaRecordListModel").append(')')
    }
}
