package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One of the top three rewarders. Absent keys fall back to 0 and empty strings.
 */
@JsonClass(generateAdapter = true)
data class RewardTopThreeItemModel(
    @Json(name = "num") val num: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "avatar_url") val avatarUrl: String = "",
    @Json(name = "name") val name: String = ""
)
