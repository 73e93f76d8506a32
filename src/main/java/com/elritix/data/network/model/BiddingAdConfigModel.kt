/*
 * Holds a switch value, a bidding-log flag and a list of config items, each defaulting to zero or
 * empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BiddingAdConfigModel(
    @Json(name = "switch")
    val switchValue: Int = 0,
    @Json(name = "report_bidding_log")
    val reportBiddingLog: Int = 0,
    @Json(name = "config_list")
    val configs: List<BiddingConfigItemModel> = listOf()
)
