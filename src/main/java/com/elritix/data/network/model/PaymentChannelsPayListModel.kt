/*
 * Holds the payment screen response: available channels, purchasable products, a review flag and a
 * prize count, each defaulting to empty, false or zero when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsPayListModel(
    @Json(name = "channel_list")
    val channels: List<PaymentChannelModel> = emptyList(),
    @Json(name = "charge_list")
    val products: List<PurchaseProductModel> = emptyList(),
    @Json(name = "is_review")
    val isReview: Boolean = false,
    @Json(name = "user_prize_number")
    val userPrizeNumber: Int = 0
)
