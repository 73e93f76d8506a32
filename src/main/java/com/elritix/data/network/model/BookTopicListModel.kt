package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The books of one topic.
 */
@JsonClass(generateAdapter = true)
data class BookTopicListModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
