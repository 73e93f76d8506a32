package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of a deep link event.
 */
@JsonClass(generateAdapter = true)
data class DeeplinkEventModel(
    @Json(name = "deeplink") val deeplink: String = "",
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0
)
