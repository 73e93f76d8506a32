package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a field that is absent from the JSON falls back to 0, 0L or an
 * empty string.
 */
@JsonClass(generateAdapter = true)
internal data class WalletDetailsModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "target_id") val targetId: Int = 0,
    @Json(name = "gold_num") val goldNum: String = "",
    @Json(name = "cash_num") val cashNum: String = "",
    @Json(name = "timeline") val timeline: Int = 0,
    @Json(name = "client_time") val clientTime: Long = 0L,
    @Json(name = "title") val title: String = ""
)
