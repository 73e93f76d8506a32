/*
 * Converts between the prize coupon JSON object and CouponPopupModel. fromJson tracks in a bit
 * mask which of the five keys arrived. It then builds the model through the primary constructor
 * when all five arrived, or through a cached reflected defaults constructor otherwise. toJson
 * writes all five keys back in options order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for CouponPopupModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class CouponPopupModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouponPopupModel>() {
    /**
     * The index of each name here equals the mask bit position that fromJson clears for it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "desc", "amount", "expiry_time"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")

    @Volatile
    private var constructorRef: Constructor<CouponPopupModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CouponPopupModel)"

    override fun fromJson(reader: JsonReader): CouponPopupModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        // title and desc stay null until read. The direct call casts them only when their bits
        // show they were set.
        var title: String? = null
        var desc: String? = null
        var amount: Int = 0
        var expiryTime: Long = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name comes back as -1 without being consumed, hence skipName before
            // skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    amount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"id":3,"amount":10} ends with mask0 = 0xfffffff6, leaving bits 1, 2 and 4 set.
        // title, desc and expiryTime then come from the model's defaults through the constructor
        // below.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return CouponPopupModel(
                id,
                title as String,
                desc as String,
                amount,
                expiryTime
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: CouponPopupModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The sixth slot carries mask0, and the null fills the marker parameter that matches
        // DEFAULT_CONSTRUCTOR_MARKER in the lookup.
        return localConstructor.newInstance(
            id, title, desc, amount, expiryTime, mask0, null
        )
    }

    /**
     * Writes every key unconditionally; a null value_ throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CouponPopupModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.endObject()
    }
}
