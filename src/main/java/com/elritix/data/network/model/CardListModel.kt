package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One card of the card list. Absent keys fall back to 0 and empty strings.
 */
@JsonClass(generateAdapter = true)
data class CardListModel(
    @Json(name = "daily_receive") val dailyReceive: Int = 0,
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "expired") val expired: Long = 0L,
    @Json(name = "card_type") val cardType: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "status") val status: String = "",
    @Json(name = "remain_days") val remainDays: Int = 0
)
