/*
 * Holds a click id and reward count from ads_click_id and reward_num, both defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderNativeAdRewardModel(
    @Json(name = "ads_click_id")
    val id: Int = 0,
    @Json(name = "reward_num")
    val reward: Int = 0
)
