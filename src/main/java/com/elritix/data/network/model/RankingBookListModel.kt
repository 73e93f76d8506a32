package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The books of one ranking.
 */
@JsonClass(generateAdapter = true)
data class RankingBookListModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "data") val list: List<RankBookModel> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
