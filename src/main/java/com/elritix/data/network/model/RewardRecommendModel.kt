package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Books of the welfare page.
 */
@JsonClass(generateAdapter = true)
data class RewardRecommendModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "books") val books: List<BookModel> = emptyList()
)
