/*
 * Holds comment_total and comment_list from JSON, with 0 and an empty list as defaults when either
 * key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.CommentModel

@JsonClass(generateAdapter = true)
data class BookCoverCommentModel(
    @Json(name = "comment_total") val commentTotal: Int = 0,
    @Json(name = "comment_list") val commentList: List<CommentModel> = emptyList()
)
