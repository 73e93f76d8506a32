/*
 * Holds a user's VIP state from the keys is_open, expiry_time and channel_code, each defaulted
 * when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipUserDataModel(
    @Json(name = "is_open")
    val isOpen: Boolean = false,
    @Json(name = "expiry_time")
    val expiryTime: Long = 0,
    @Json(name = "channel_code")
    val openChannelCode: String = ""
)
