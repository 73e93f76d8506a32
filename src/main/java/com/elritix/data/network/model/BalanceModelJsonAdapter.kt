/*
 * Decodes a JSON object into a BalanceModel and encodes one back, covering five integer fields
 * under the keys coin, premium, dedicated_premium, gift_coin and bonus_coin. fromJson marks each
 * key it reads in a bit mask. When all five keys were seen it calls the constructor directly.
 * Otherwise it uses the reflective defaults constructor, cached in constructorRef, so missing keys
 * take the model's default of 0. toJson writes every field in the same order as the options list.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for BalanceModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BalanceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BalanceModel>() {
    /**
     * selectName returns the matched key's position in this list, and that position is both the
     * when branch taken and the bit number cleared in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin", "premium", "dedicated_premium", "gift_coin", "bonus_coin"
    )

    /**
     * A single Int adapter serves all five fields, since they all have the same type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "coin")

    @Volatile
    private var constructorRef: Constructor<BalanceModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BalanceModel)"

    override fun fromJson(reader: JsonReader): BalanceModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Zero here is only a placeholder: for a missing key the mask bit stays set and the
        // constructor substitutes the model's default, which for BalanceModel is also 0.
        var coin: Int = 0
        var premium: Int = 0
        var dedicatedPremium: Int = 0
        var giftCoin: Int = 0
        var bonusCoin: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a key that is present throws instead of falling back to 0; a
                    // repeated key overwrites the earlier value.
                    coin = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("coin", "coin", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    giftCoin = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("giftCoin", "gift_coin", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    bonusCoin = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bonusCoin", "bonus_coin", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are cleared, so all five keys came in. Example:
        // {"coin":100,"premium":2} leaves 0xfffffffc, so the defaults constructor builds coin=100,
        // premium=2 and zero for the other three.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BalanceModel(
                coin,
                premium,
                dedicatedPremium,
                giftCoin,
                bonusCoin
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: BalanceModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The arguments follow the declared parameter list: the five values, then the mask, then
        // null for the marker.
        return localConstructor.newInstance(
            coin, premium, dedicatedPremium, giftCoin, bonusCoin, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BalanceModel?) {
        // A null model cannot be written here; callers that need null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("gift_coin")
        intAdapter.toJson(writer, value_.giftCoin)
        writer.name("bonus_coin")
        intAdapter.toJson(writer, value_.bonusCoin)
        writer.endObject()
    }
}
