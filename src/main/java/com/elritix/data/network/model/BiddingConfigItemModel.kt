/*
 * One bidding config entry: an ad type and an int switch, each with a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BiddingConfigItemModel(
        @Json(name = "adtype") val adType: String = "",
        @Json(name = "switch") val switch: Int = 0
)
