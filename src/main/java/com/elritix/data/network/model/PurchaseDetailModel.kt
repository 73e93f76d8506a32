/*
 * Holds one purchase order's details read from JSON: a Float fee, three Int counts and three
 * strings, each tied by @Json to a snake_case key, with zero or empty defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PurchaseDetailModel(
    @Json(name = "order_fee") val orderFee: Float = 0f,
    @Json(name = "order_coin") val orderCoin: Int = 0,
    @Json(name = "order_premium") val orderPremium: Int = 0,
    @Json(name = "order_modify") val orderModify: Int = 0,
    @Json(name = "product_name") val productName: String = "",
    @Json(name = "channel_name") val channelName: String = "",
    @Json(name = "currency_code") val currencyCode: String = ""
)
