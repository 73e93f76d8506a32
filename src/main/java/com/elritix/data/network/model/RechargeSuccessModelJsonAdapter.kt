/*
 * Maps the purchase reply between JSON and RechargeSuccessModel with Moshi. fromJson reads the
 * four order and channel keys in any order, skips unknown ones, and records the keys seen in a
 * mask. That mask chooses the primary constructor or a cached synthetic one applying defaults.
 * toJson writes the same four keys back under their JSON names.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RechargeSuccessModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class RechargeSuccessModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RechargeSuccessModel>() {
    /**
     * JSON names differ from property names: order_id is id, order_coin amount, channel_code
     * channel, order_premium premium; each index is also the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id", "order_coin", "channel_code", "order_premium"
    )

    /**
     * Shared by id and channel.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by amount and premium.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    @Volatile
    private var constructorRef: Constructor<RechargeSuccessModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RechargeSuccessModel)"

    override fun fromJson(reader: JsonReader): RechargeSuccessModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: String? = null
        var amount: Int = 0
        var channel: String? = null
        var premium: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The error names both the property and the JSON key, so a null order_id
                    // reports id and order_id.
                    id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "order_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    amount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("amount", "order_coin", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    channel = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("channel", "channel_code", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premium", "order_premium", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Four keys clear bits 0 to 3, giving 0xfffffff0. Example: order_id and order_coin alone
        // leave 0xfffffffc, so channel becomes an empty string and premium 0, the model's
        // defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return RechargeSuccessModel(
                id as String,
                amount,
                channel as String,
                premium
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: RechargeSuccessModel::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // A null id or channel here occurs only when its key was absent, and then its set bit
        // makes the synthetic constructor substitute the default.
        return localConstructor.newInstance(
            id, amount, channel, premium, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeSuccessModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("order_coin")
        intAdapter.toJson(writer, value_.amount)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("order_premium")
        intAdapter.toJson(writer, value_.premium)
        writer.endObject()
    }
}
