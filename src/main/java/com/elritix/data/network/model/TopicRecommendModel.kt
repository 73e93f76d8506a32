package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys give an empty title and an empty list.
 */
@JsonClass(generateAdapter = true)
data class TopicRecommendModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "data") val data: List<StoreRecommendModel> = emptyList()
)
