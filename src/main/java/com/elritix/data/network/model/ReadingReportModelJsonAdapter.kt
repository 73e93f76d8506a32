package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for ReadingReportModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ReadingReportModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingReportModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "during", "minutes"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "during")

    @Volatile
    private var constructorRef: Constructor<ReadingReportModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReadingReportModel)"

    override fun fromJson(reader: JsonReader): ReadingReportModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var during: Int = 0
        var minutes: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    during = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("during", "during", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    minutes = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("minutes", "minutes", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ReadingReportModel(
                during,
                minutes
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ReadingReportModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            during, minutes, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadingReportModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("during")
        intAdapter.toJson(writer, value_.during)
        writer.name("minutes")
        intAdapter.toJson(writer, value_.minutes)
        writer.endObject()
    }
}
