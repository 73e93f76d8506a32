package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One reward on offer.
 */
@JsonClass(generateAdapter = true)
data class RewardItemModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "reward") val reward: Int = 0,
    @Json(name = "status") val status: Int = 0
)
