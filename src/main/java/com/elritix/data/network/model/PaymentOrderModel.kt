/*
 * Describes one payment order: coin and premium amounts, the fee as a Double, creation and expiry
 * times as Longs, order and product identifiers, a status with its text, the channel code and a
 * URL field.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key decodes to zero, 0.0 or an empty string instead
 * of failing.
 */
@JsonClass(generateAdapter = true)
data class PaymentOrderModel(
    @Json(name = "order_coin") val coin: Int = 0,
    @Json(name = "order_premium") val premium: Int = 0,
    @Json(name = "order_fee") val price: Double = 0.0,
    @Json(name = "order_create") val createTime: Long = 0,
    @Json(name = "order_id") val id: String = "",
    @Json(name = "order_status") val status: Int = 0,
    @Json(name = "order_status_desc") val statusDesc: String = "",
    @Json(name = "expiry_time") val expiryTime: Long = 0,
    @Json(name = "product_id") val skuId: String = "",
    @Json(name = "channel_code") val channel: String = "",
    @Json(name = "paypal_url") val paypalUrl: String = ""
)
