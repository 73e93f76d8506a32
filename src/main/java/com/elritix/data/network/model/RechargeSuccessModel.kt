package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of a verified purchase.
 */
@JsonClass(generateAdapter = true)
data class RechargeSuccessModel(
    @Json(name = "order_id") val id: String = "",
    @Json(name = "order_coin") val amount: Int = 0,
    @Json(name = "channel_code") val channel: String = "",
    @Json(name = "order_premium") val premium: Int = 0
)
