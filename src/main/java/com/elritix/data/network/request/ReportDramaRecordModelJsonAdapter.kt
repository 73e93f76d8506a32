/*
 * Converts ReportDramaRecordModel to and from a JSON object with one long key and three int keys.
 * fromJson keeps each value in a primitive local and clears one mask bit per key read. With all
 * four keys read it calls the public constructor. Otherwise it calls a cached reflective
 * constructor that gives every unread field its declared default. toJson writes all four keys in
 * declaration order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ReportDramaRecordModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReportDramaRecordModel>() {

    @Volatile
    private var constructorRef: Constructor<ReportDramaRecordModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "dj_id",
        "read_progress_ep",
        "read_progress_second",
        "section_id"
    )

    /**
     * dj_id is the only long field; the other three keys share intAdapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "esp"
    )

    override fun fromJson(reader: JsonReader): ReportDramaRecordModel {
        // These zeros are placeholders only: in the constructor path the mask, not these values,
        // decides which fields take defaults.
        var id: Long = 0
        var esp: Int = 0
        var second: Int = 0
        var sectionId: Int = 0
        // Each property that was read clears its bit; the remaining bits select constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null throws even though the field has a
                    // default; only an absent key falls back to the default.
                    id = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "id",
                        "dj_id",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    esp = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "esp",
                        "read_progress_ep",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    second = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "second",
                        "read_progress_second",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    sectionId =
                        intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "sectionId",
                            "section_id",
                            reader
                        )
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four bits 1, 2, 4 and 8 were cleared.
        if (mask0 == -16) {
            return ReportDramaRecordModel(
                id = id,
                esp = esp,
                second = second,
                sectionId = sectionId
            )
        }
        // Example: {"dj_id":7,"read_progress_ep":3} gives mask -4, so second and sectionId keep
        // bits 4 and 8 set and take their defaults. The lookup lists the long and three int
        // fields, then the int mask and the marker, in the same order as newInstance below.
        val localConstructor: Constructor<ReportDramaRecordModel> = constructorRef
            ?: ReportDramaRecordModel::class.java.getDeclaredConstructor(
                Long::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(id, esp, second, sectionId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ReportDramaRecordModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dj_id")
        longAdapter.toJson(writer, value.id)
        writer.name("read_progress_ep")
        intAdapter.toJson(writer, value.esp)
        writer.name("read_progress_second")
        intAdapter.toJson(writer, value.second)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.endObject()
    }

    /**
     * 44 = 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ReportDramaRecordModel").append(')')
    }
}
