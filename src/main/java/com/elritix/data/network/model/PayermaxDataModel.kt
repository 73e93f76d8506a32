/*
 * Holds a switch value and a subscription status string, each defaulting when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayermaxDataModel(
    @Json(name = "switch")
    val switch: Int = 0,
    @Json(name = "subscription_status")
    val subscriptionstatus: String = ""
)
