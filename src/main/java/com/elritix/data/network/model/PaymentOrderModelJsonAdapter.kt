/*
 * Decodes a JSON order object into PaymentOrderModel and encodes it back under the same eleven
 * keys. fromJson matches each key against options, reads its value with the int, double, long or
 * string adapter, and clears that key's bit in mask0. The final mask picks either the plain
 * constructor or the cached synthetic constructor that fills in the defaults. toJson writes every
 * property, so its own output, read back, clears all eleven bits. The only state kept between
 * calls is the cached constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PaymentOrderModel]. Absent keys take the constructor's defaults.
 */
class PaymentOrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOrderModel>() {
    /**
     * A key's index here is also its bit in mask0 and its place in the constructor arguments.
     * Reordering or inserting a key therefore means changing the masks in fromJson, the all-read
     * value 0xfffff800 and the constructor's parameter types together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_coin", "order_premium",
        "order_fee", "order_create", "order_id", "order_status", "order_status_desc", "expiry_time",
        "product_id", "channel_code", "paypal_url")

    /**
     * One Int adapter serves coin, premium and status. The name argument only gives Moshi a hint
     * for its lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coin")

    /**
     * Reads order_fee into price.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "price")

    /**
     * Shared by createTime and expiryTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "createTime")

    /**
     * Shared by the five string properties: id, statusDesc, skuId, channel and paypalUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<PaymentOrderModel>? = null

    /**
     * The capacity of 39 is the exact length of the resulting text: 21 characters, then 17, then
     * 1.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("PaymentOrderModel").append(')') }

    /**
     * Throws if the next token is not an object, or if a known key holds JSON null.
     */
    override fun fromJson(reader: JsonReader): PaymentOrderModel {
        // These starting values are placeholders. A key that is never read leaves its mask bit
        // set, and the defaults constructor then ignores the value passed for it.
        var coin: Int? = 0
        var premium: Int? = 0
        var price: Double? = 0.0
        var createTime: Long? = 0L
        // String locals stay null until read. A null is passed only where its bit is still set, so
        // it never reaches a non-null property.
        var id: String? = null
        var status: Int? = 0
        var statusDesc: String? = null
        var expiryTime: Long? = 0L
        var skuId: String? = null
        var channel: String? = null
        var paypalUrl: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a name and returns its options index only when it matches;
            // otherwise it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here rather than taking the default. A repeated key
                    // overwrites the earlier value, and clearing its bit again changes nothing.
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "order_coin", reader)
                    // 0xfffffffe clears bit 0. Each later case clears the next bit, ending with
                    // 0xfffffbff for bit 10.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "order_premium", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "order_fee", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "order_create", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "order_id", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "order_status", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    statusDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusDesc", "order_status_desc", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId", "product_id", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel_code", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    paypalUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paypalUrl", "paypal_url", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for the caller.
        reader.endObject()
        // 0xfffff800 is -1 with bits 0 to 10 cleared, meaning all eleven keys were read. Every
        // local was then assigned through its ?: throw, so each cast below holds.
        if (mask0 == 0xfffff800.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return PaymentOrderModel(
                coin = coin as Int,
                premium = premium as Int,
                price = price as Double,
                createTime = createTime as Long,
                id = id as String,
                status = status as Int,
                statusDesc = statusDesc as String,
                expiryTime = expiryTime as Long,
                skuId = skuId as String,
                channel = channel as String,
                paypalUrl = paypalUrl as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<PaymentOrderModel> = this.constructorRef
                ?: PaymentOrderModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: if only order_id and order_fee were read, bits 4 and 2 are cleared and
            // mask0 is 0xffffffeb. The other nine parameters then take their defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                coin,
                premium,
                price,
                createTime,
                id,
                status,
                statusDesc,
                expiryTime,
                skuId,
                channel,
                paypalUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eleven keys in options order, so reading the output back takes the direct
     * constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentOrderModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("order_premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("order_fee")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("order_create")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("order_status")
        intAdapter.toJson(writer, value_.status)
        writer.name("order_status_desc")
        stringAdapter.toJson(writer, value_.statusDesc)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.skuId)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("paypal_url")
        stringAdapter.toJson(writer, value_.paypalUrl)
        writer.endObject()
    }
}
