/*
 * Holds one payment channel as read from the network, each property tied to a snake_case JSON key
 * by @Json, with an empty string or zero as its default when the key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelModel(

    @Json(name = "badge_color") val badgeColor: String = "",
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "channel_code") val channelCode: String = "",
    @Json(name = "channel_id") val channelId: Int = 0,
    @Json(name = "channel_name") val channelName: String = "",
    @Json(name = "channel_scale") val channelScale: Int = 0,
    @Json(name = "currency_code") val currencyCode: String = "",
    @Json(name = "payment_type") val paymentType: String = "",
    @Json(name = "payment_logo") val paymentLogo: String = "",
    @Json(name = "country_code") val countryCode: String = "",
    @Json(name = "opc_id") val opcId: Int = 0,
)
