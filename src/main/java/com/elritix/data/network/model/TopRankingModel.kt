package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One top ranked book.
 */
@JsonClass(generateAdapter = true)
data class TopRankingModel(
    @Json(name = "rank_id") val rankId: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "data") val books: List<RankBookModel> = emptyList()
)
