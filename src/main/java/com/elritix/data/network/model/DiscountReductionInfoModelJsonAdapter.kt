package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DiscountReductionInfoModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DiscountReductionInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscountReductionInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reduction", "end_time", "desc"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "reduction")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "endTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    @Volatile
    private var constructorRef: Constructor<DiscountReductionInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiscountReductionInfoModel)"

    override fun fromJson(reader: JsonReader): DiscountReductionInfoModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var reduction: Int = 0
        var endTime: Long = 0L
        var desc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reduction = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reduction", "reduction", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DiscountReductionInfoModel(
                reduction,
                endTime,
                desc as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DiscountReductionInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            reduction, endTime, desc, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiscountReductionInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reduction")
        intAdapter.toJson(writer, value_.reduction)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }
}
