/*
 * Holds a book list's id, type, title, description and collect and like counts; each property has
 * a default, so any key may be absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookListInfoModel(
    @Json(name = "sd_id") val id: Int = 0,
    @Json(name = "sd_type") val type: Int = 1,
    @Json(name = "sd_title") val title: String = "",
    @Json(name = "sd_desc") val content: String = "",
    @Json(name = "collect_num") val collectNum: Int = 0,
    @Json(name = "like_num") val likeNum: Int = 0
)
