/*
 * Converts DramaRecordListItemModel to and from a JSON object with four keys. One Long adapter
 * serves id and time, and one Int adapter serves esp and second. fromJson starts every local at 0,
 * matching the constructor defaults, so missing keys need no bit mask and the primary constructor
 * is used directly. toJson writes the dj_id name, passes each of the first three values together
 * with the name of the following key to Util helpers, and hands time to the Long adapter last.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DramaRecordListItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DramaRecordListItemModel>() {
    /**
     * selectName returns the index of a matched key in this order, from 0 for dj_id to 3 for
     * read_last_time, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dj_id", "read_progress_ep",
        "read_progress_second", "read_last_time")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "esp")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): DramaRecordListItemModel {
        // For example, {"dj_id": 7} leaves esp, second and time at 0, the same values the defaults
        // would give.
        var id: Long = 0L
        var esp: Int = 0
        var second: Int = 0
        var time: Long = 0L

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch turns an explicit JSON null into the unexpectedNull error instead of
                // keeping 0.
                0 -> id = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "dj_id", reader)
                1 -> esp = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("esp",
                    "read_progress_ep", reader)
                2 -> second = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("second",
                    "read_progress_second", reader)
                3 -> time = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("time",
                    "read_last_time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value are consumed, so the loop resumes
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DramaRecordListItemModel(
            id = id,
            esp = esp,
            second = second,
            time = time
        )
    }

    override fun toJson(writer: JsonWriter, value: DramaRecordListItemModel?) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dj_id")
        Util.writeLongAndString(value.id, longAdapter, writer, "read_progress_ep")
        Util.writeIntAndString(value.esp, intAdapter, writer, "read_progress_second")
        Util.writeIntAndString(value.second, intAdapter, writer, "read_last_time")
        longAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DramaRecordListItemModel").append(')')
    }
}
