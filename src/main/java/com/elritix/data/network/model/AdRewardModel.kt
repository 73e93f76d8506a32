package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of finishing a rewarded ad.
 */
@JsonClass(generateAdapter = true)
data class AdRewardModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "coins") val coins: Int = 0,
    @Json(name = "limit") val limit: Int = 0,
    @Json(name = "count") val count: Int = 0,
    @Json(name = "enabled") val enabled: Boolean = false
)
