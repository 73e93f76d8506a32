package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One banner of a section.
 */
@JsonClass(generateAdapter = true)
data class BannerModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "platform") val platform: String = "",
    @Json(name = "position") val position: Int = 0
)
