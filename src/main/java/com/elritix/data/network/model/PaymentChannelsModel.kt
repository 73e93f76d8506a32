/*
 * Pairs the channel list under "data" with the "is_review" flag, each defaulting when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsModel(
    @Json(name = "data") val channels: List<PaymentChannelModel> = emptyList(),
    @Json(name = "is_review") val isReview: Boolean = false
)
