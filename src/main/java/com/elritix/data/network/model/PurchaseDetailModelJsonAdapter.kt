/*
 * Converts PurchaseDetailModel to and from a JSON object with seven snake_case keys. fromJson
 * walks the object's names and matches each against a fixed options table by index. It reads each
 * value with one of three shared adapters, then builds the model, while toJson writes the same
 * seven keys in the same order. Unknown keys are skipped, absent keys keep zero or empty defaults,
 * and an explicit JSON null for a known key throws the error from Util.unexpectedNull.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

class PurchaseDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseDetailModel>() {

    /**
     * The order here fixes the indexes 0 to 6 that selectName returns in fromJson, so adding or
     * reordering a key means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_fee",
        "order_coin",
        "order_premium",
        "order_modify",
        "product_name",
        "channel_name",
        "currency_code"
    )

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "orderFee")
    /**
     * This single Int adapter is reused for order_coin, order_premium and order_modify.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "orderCoin")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productName")

    override fun fromJson(reader: JsonReader): PurchaseDetailModel {
        // The locals start at the same defaults as the constructor, so a key missing from the JSON
        // leaves its field at 0, 0f or an empty string.
        var orderFee = 0f
        var orderCoin = 0
        var orderPremium = 0
        var orderModify = 0
        var productName = ""
        var channelName = ""
        var currencyCode = ""

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched key's index in options, or -1 for any other name; if
            // a key appears twice, the last value read wins.
            when (reader.selectName(options)) {
                0 ->
                    orderFee = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderFee", "order_fee", reader)
                1 ->
                    orderCoin = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderCoin", "order_coin", reader)
                2 ->
                    orderPremium = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderPremium", "order_premium", reader)
                3 ->
                    orderModify = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderModify", "order_modify", reader)
                4 ->
                    productName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productName", "product_name", reader)
                5 ->
                    channelName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelName", "channel_name", reader)
                6 ->
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currency_code", reader)
                else -> {
                    // Both skips are needed, first the unknown name and then its value, so that
                    // the reader lands on the next name or the object's end.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PurchaseDetailModel(
            orderFee = orderFee,
            orderCoin = orderCoin,
            orderPremium = orderPremium,
            orderModify = orderModify,
            productName = productName,
            channelName = channelName,
            currencyCode = currencyCode
        )
    }

    /**
     * Every field is written, including zero and empty values, so the output always carries all
     * seven keys; a null model throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PurchaseDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("order_fee")
        floatAdapter.toJson(writer, value.orderFee)
        writer.name("order_coin")
        intAdapter.toJson(writer, value.orderCoin)
        writer.name("order_premium")
        intAdapter.toJson(writer, value.orderPremium)
        writer.name("order_modify")
        intAdapter.toJson(writer, value.orderModify)
        writer.name("product_name")
        stringAdapter.toJson(writer, value.productName)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channelName)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(PurchaseDetailModel)"
}
