package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A chapter shown at the end of a book.
 */
@JsonClass(generateAdapter = true)
data class EndPageChapterModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "content") var content: String = ""
)
