package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The name of one ranking.
 */
@JsonClass(generateAdapter = true)
data class RankNameModel(
    @Json(name = "rank_id") val rankId: String = "",
    @Json(name = "name") val name: String = ""
)
