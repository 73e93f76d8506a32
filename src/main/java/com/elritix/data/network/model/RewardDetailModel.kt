package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One reward the user got.
 */
@JsonClass(generateAdapter = true)
data class RewardDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "reward") val reward: Int = 0,
    @Json(name = "unit") val unit: String = "",
    @Json(name = "create_time") val createTime: Long = 0L
)
