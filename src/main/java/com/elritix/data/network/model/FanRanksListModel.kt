/*
 * Holds a BookRewardModel list with a numeric and a text reward count; each field takes its
 * default when its JSON key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FanRanksListModel(
    @Json(name = "list") val list: List<BookRewardModel> = emptyList(),
    @Json(name = "reward_num") val rewardNum: Int = 0,
    @Json(name = "fuzzy_reward_num") val fuzzyRewardNum: String = ""
)
