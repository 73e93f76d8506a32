package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of comments: the comments, the page number and size, the page count, and the top comment.
 */
@JsonClass(generateAdapter = true)
data class CommentPaginationModel<T>(
    @Json(name = "data") val data: List<T> = emptyList(),
    @Json(name = "current_page") val current_page: Int = 0,
    @Json(name = "page_size") val page_size: Int = 0,
    @Json(name = "total_page") val total_page: Int = 0,
    @Json(name = "top_comment") val topComment: T? = null
)
