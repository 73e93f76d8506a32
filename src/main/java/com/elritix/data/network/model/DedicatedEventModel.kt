package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The dedicated-voucher event: its id, type, status and the coupon's amount.
 */
@JsonClass(generateAdapter = true)
data class DedicatedEventModel(
    @Json(name = "event_id") val eventId: Int = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "amount") val amount: Int = 0
)
