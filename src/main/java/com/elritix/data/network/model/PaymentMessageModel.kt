/*
 * Describes a payment result message: a numeric code, description and message text, coin and
 * premium amounts, an order type, and the order fee kept as a string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentMessageModel(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "message")
    val message: String = "",
    @Json(name = "coin")
    val coin: Int = 0,
    @Json(name = "premium")
    val premium: Int = 0,
    @Json(name = "order_type")
    val orderType: Int = 0,
    @Json(name = "order_fee")
    val orderPrice: String = ""

)
