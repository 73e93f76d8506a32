/*
 * Converts DedicatedCouponInfoModel to and from a JSON object, handing the nested coupon object to
 * Moshi's adapter for DedicatedDataModel. fromJson reads keys in any order and tracks the seen
 * ones in a five-bit mask. It then builds the model either through its primary constructor or
 * through a reflected constructor that takes defaults for unseen keys, and that constructor is
 * looked up once and cached. toJson emits all five keys in declaration order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DedicatedCouponInfoModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DedicatedCouponInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DedicatedCouponInfoModel>() {
    /**
     * Each key's position is its when branch in fromJson and its mask bit, from book_id at bit 0
     * to coupon at bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "dedicated_premium", "expiry_time", "desc", "coupon"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    /**
     * expiry_time is read as a 64-bit Long, so values beyond the Int range are kept intact.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Because coupon is delegated to this adapter, the inner book and event keys are parsed,
     * defaulted and null-checked there, not in this class.
     */
    private val dedicatedDataModelAdapter: JsonAdapter<DedicatedDataModel> =
        moshi.adapter(DedicatedDataModel::class.java, emptySet(), "coupon")

    @Volatile
    private var constructorRef: Constructor<DedicatedCouponInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedCouponInfoModel)"

    override fun fromJson(reader: JsonReader): DedicatedCouponInfoModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookId: Int = 0
        var dedicatedPremium: Int = 0
        var expiryTime: Long = 0L
        var desc: String? = null
        // Stays null when coupon is absent; the constructor then supplies DedicatedDataModel() in
        // its place.
        var coupon: DedicatedDataModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    coupon = dedicatedDataModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("coupon", "coupon", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"book_id":7,"desc":"x"} clears only bits 0 and 3, leaving mask0 at -10
        // (0xfffffff6) instead of -32, so the reflective path below runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DedicatedCouponInfoModel(
                bookId,
                dedicatedPremium,
                expiryTime,
                desc as String,
                coupon as DedicatedDataModel
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DedicatedCouponInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            DedicatedDataModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // For that example, dedicatedPremium and expiryTime arrive as 0 and coupon as null. Bits
        // 1, 2 and 4 make the constructor use 0, 0L and DedicatedDataModel() instead, while desc
        // keeps "x".
        return localConstructor.newInstance(
            bookId, dedicatedPremium, expiryTime, desc, coupon, mask0, null
        )
    }

    /**
     * Output always has all five keys, so a model read from partial JSON is written back with its
     * defaults filled in.
     */
    override fun toJson(writer: JsonWriter, value_: DedicatedCouponInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("coupon")
        // The nested object is written by the same adapter that reads it, so its own key names and
        // order apply.
        dedicatedDataModelAdapter.toJson(writer, value_.coupon)
        writer.endObject()
    }
}
