package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One ranking tab; "item" maps to list. Absent keys fall back to 0, empty strings and an empty
 * list.
 */
@JsonClass(generateAdapter = true)
data class RankingTabModel(
    @Json(name = "icon_url") val iconUrl: String = "",
    @Json(name = "icon_url_active") val iconUrlActive: String = "",
    @Json(name = "item") val list: List<RankingSelectModel> = emptyList(),
    @Json(name = "rank_type_id") val rankTypeId: Int = 0,
    @Json(name = "rank_type_title") val rankTypeTitle: String = "",
    @Json(name = "rank_group_id") val rankGroupId: Int = 0,
    @Json(name = "rank_group_title") val rankGroupTitle: String = ""
)
