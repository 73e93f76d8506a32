/*
 * Converts JSON objects to and from PaymentChannelsPayListModel with Moshi. fromJson reads keys in
 * any order and hands each value to a per-type adapter built once in the constructor. It records
 * in a bit mask which of the four keys appeared. If all four appeared it calls the primary
 * constructor; otherwise it calls Kotlin's default-argument constructor, found by reflection and
 * cached, so absent keys take the model's declared defaults. toJson always writes all four keys in
 * a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

/**
 * @see PaymentChannelsPayListModel
 */
class PaymentChannelsPayListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentChannelsPayListModel>() {

    // Cached synthetic constructor that applies the defaults for absent fields
    @Volatile
    private var constructorRef: Constructor<PaymentChannelsPayListModel>? = null

    /**
     * The name order here must match the when branches in fromJson, since selectName returns the
     * index of the matched name, or -1 for any other name.
     */
    private val options =
        JsonReader.Options.of("channel_list", "charge_list", "is_review", "user_prize_number")

    private val listOfPaymentChannelModelAdapter =
        moshi.adapter<List<PaymentChannelModel>>(
            Types.newParameterizedType(
                List::class.java,
                PaymentChannelModel::class.java
            ), emptySet(), "channels"
        )

    private val listOfPurchaseProductModelAdapter =
        moshi.adapter<List<PurchaseProductModel>>(
            Types.newParameterizedType(
                List::class.java,
                PurchaseProductModel::class.java
            ), emptySet(), "products"
        )

    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isReview")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "userPrizeNumber")

    /**
     * A key present with a JSON null throws instead of falling back to the default; only a missing
     * key gets the default. Duplicate keys are not rejected, and the last value wins.
     */
    override fun fromJson(reader: JsonReader): PaymentChannelsPayListModel {
        var channels: List<PaymentChannelModel>? = null
        var products: List<PurchaseProductModel>? = null
        // These are placeholders only; when their key is missing, the mask makes the
        // default-argument constructor ignore them and use the declared default.
        var isReview = false
        var userPrizeNumber = 0
        // Each bit is cleared once the matching field has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = listOfPaymentChannelModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("channels", "channel_list", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    products = listOfPurchaseProductModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("products", "charge_list", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    isReview = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("isReview", "is_review", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    userPrizeNumber = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("userPrizeNumber", "user_prize_number", reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was read, so both lists are
        // non-null and no defaults are needed.
        if (mask0 == -16) {
            return PaymentChannelsPayListModel(
                channels = channels!!,
                products = products!!,
                isReview = isReview,
                userPrizeNumber = userPrizeNumber
            )
        }
        // The parameters are the four properties, then the int mask, then JsonUtil's marker class,
        // which is the shape of the default-argument constructor. Lookup is reflective, so the
        // result is cached; two threads racing here only repeat the lookup.
        val localConstructor: Constructor<PaymentChannelsPayListModel> =
            this.constructorRef ?: PaymentChannelsPayListModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each set bit in mask0 tells the constructor to use the default for that position.
        // Example: if only channel_list was read, mask0 = -1 and not 1 = -2, so products, isReview
        // and userPrizeNumber become emptyList(), false and 0.
        return localConstructor.newInstance(channels, products, isReview, userPrizeNumber, mask0, null)
    }

    /**
     * A null value throws; callers that need to write null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PaymentChannelsPayListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written even when they hold their defaults, in the same order as the
        // options.
        writer.beginObject()
        writer.name("channel_list")
        listOfPaymentChannelModelAdapter.toJson(writer, value.channels)
        writer.name("charge_list")
        listOfPurchaseProductModelAdapter.toJson(writer, value.products)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value.isReview)
        writer.name("user_prize_number")
        intAdapter.toJson(writer, value.userPrizeNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentChannelsPayListModel)"
}
