/*
 * Model whose three properties all have defaults, so JSON lacking a key falls back to an empty
 * list, false or 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseWithVipModel(
    @Json(name = "data")
    val `data`: List<PurchaseProductModel> = listOf(),
    @Json(name = "is_review")
    val isReview: Boolean = false,
    @Json(name = "user_prize_number")
    val userPrizeNumber: Int = 0,
)
