package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One banner of a section: its image, the link it opens, and its type, order and value.
 */
@JsonClass(generateAdapter = true)
data class BannerModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "sort") val sort: Int = 0,
    @Json(name = "value") val value: String = ""
)
