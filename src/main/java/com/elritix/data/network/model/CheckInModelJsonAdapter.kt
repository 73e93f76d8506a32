package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for CheckInModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class CheckInModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckInModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "premium", "days", "balance"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "premium")

    private val nullableBalanceModelAdapter: JsonAdapter<BalanceModel?> =
        moshi.adapter(BalanceModel::class.java, emptySet(), "balance")

    @Volatile
    private var constructorRef: Constructor<CheckInModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckInModel)"

    override fun fromJson(reader: JsonReader): CheckInModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var premium: Int = 0
        var days: Int = 0
        var balance: BalanceModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    days = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("days", "days", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    balance = nullableBalanceModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return CheckInModel(
                premium,
                days,
                balance
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: CheckInModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            BalanceModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            premium, days, balance, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("balance")
        nullableBalanceModelAdapter.toJson(writer, value_.balance)
        writer.endObject()
    }
}
