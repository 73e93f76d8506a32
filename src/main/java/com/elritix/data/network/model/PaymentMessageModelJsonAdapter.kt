/*
 * Converts JSON objects to and from PaymentMessageModel with Moshi. fromJson walks the object
 * once, decoding ints with one shared adapter and strings with another. It clears one bit of a
 * seven-bit mask for each recognised key. With all seven keys present it calls the primary
 * constructor; otherwise a reflectively found, cached default-argument constructor receives the
 * mask and fills the absent properties with their defaults. toJson writes every property back
 * under its JSON name in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

/**
 * @see PaymentMessageModel
 */
class PaymentMessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMessageModel>() {

    // Cached synthetic constructor that applies the defaults for absent fields
    @Volatile
    private var constructorRef: Constructor<PaymentMessageModel>? = null

    /**
     * Positions 0 to 6 here are the selectName results handled by the when branches in fromJson,
     * so the two must stay in step.
     */
    private val options =
        JsonReader.Options.of(
            "code",
            "desc",
            "message",
            "coin",
            "premium",
            "order_type",
            "order_fee"
        )

    /**
     * One adapter serves all four Int properties (code, coin, premium and orderType), although the
     * name given here is code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Likewise, one adapter is shared by desc, message and orderPrice.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")


    /**
     * A JSON null for a known key throws the error built by JsonUtil.missingProperty. A repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PaymentMessageModel {
        var code = 0
        var desc: String? = null
        var message: String? = null
        var coin = 0
        var premium = 0
        var orderType = 0
        // Read from order_fee but passed to the orderPrice property when the model is constructed.
        var orderFee: String? = null
        // Each bit is cleared once the matching field has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("code", "code", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("desc", "desc", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("message", "message", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    coin = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("coin", "coin", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    premium = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("premium", "premium", reader)
                    // Bits 0 to 6 map to the seven options in order; 0x10 is bit 4, which stands
                    // for premium.
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    orderType = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("orderType", "order_type", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    orderFee = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("orderPrice", "order_fee", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with bits 0 to 6 cleared, so all seven keys were read and the non-null
        // assertions below cannot fail.
        if (mask0 == -128) {
            return PaymentMessageModel(
                code = code,
                desc = desc!!,
                message = message!!,
                coin = coin,
                premium = premium,
                orderType = orderType,
                orderPrice = orderFee!!
            )
        }
        // The parameters are the seven property types, then the int mask and JsonUtil's marker
        // class, as the default-argument constructor expects. The constructor is cached in
        // constructorRef after the first lookup.
        val localConstructor: Constructor<PaymentMessageModel> =
            this.constructorRef ?: PaymentMessageModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON with only code and message clears bits 0 and 2, giving mask0 = -6, so
        // desc, coin, premium, orderType and orderPrice take their declared defaults of empty
        // strings and zeros.
        return localConstructor.newInstance(
            code,
            desc,
            message,
            coin,
            premium,
            orderType,
            orderFee,
            mask0,
            null
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; wrap the adapter with nullSafe() to
     * write null.
     */
    override fun toJson(writer: JsonWriter, value: PaymentMessageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written out too, so a decoded message re-encodes with all seven keys.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("order_type")
        intAdapter.toJson(writer, value.orderType)
        writer.name("order_fee")
        stringAdapter.toJson(writer, value.orderPrice)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMessageModel)"
}
