package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One ranking of a ranking tab: its id (sent back as rank_id for the ranking's books), title,
 * icons and type. Absent keys fall back to 0 and empty strings.
 */
@JsonClass(generateAdapter = true)
data class RankingSelectModel(
    @Json(name = "data_type") val dataType: Int = 0,
    @Json(name = "rank_id") val rankId: Int = 0,
    @Json(name = "title") val rankTitle: String = "",
    @Json(name = "icon_url") val iconUrl: String = "",
    @Json(name = "icon_url_active") val iconUrlActive: String = "",
    @Json(name = "rank_type") val rankType: String = ""
)
