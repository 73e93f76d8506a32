package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of using a prize: the coupon won.
 */
@JsonClass(generateAdapter = true)
data class CouponPopupModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "amount") val amount: Int = 0,
    @Json(name = "expiry_time") val expiryTime: Long = 0L
)
