package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for FuelPackageModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class FuelPackageModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FuelPackageModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fuel", "expiry_time", "desc"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "fuel")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    @Volatile
    private var constructorRef: Constructor<FuelPackageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelPackageModel)"

    override fun fromJson(reader: JsonReader): FuelPackageModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var fuel: Int = 0
        var expiryTime: Long = 0L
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
                    fuel = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fuel", "fuel", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiryTime", "expiry_time", reader)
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
            return FuelPackageModel(
                fuel,
                expiryTime,
                desc as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: FuelPackageModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            fuel, expiryTime, desc, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FuelPackageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fuel")
        intAdapter.toJson(writer, value_.fuel)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }
}
