/*
 * Carries a top-three list, a reward count and its fuzzy text, each taking its declared default
 * when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardTopThreeModel(
        @Json(name = "list") val list: List<RewardTopThreeItemModel> = emptyList(),
        @Json(name = "reward_num") val rewardNum: Int = 0,
        @Json(name = "fuzzy_reward_num") val fuzzyRewardNum: String = ""
)
