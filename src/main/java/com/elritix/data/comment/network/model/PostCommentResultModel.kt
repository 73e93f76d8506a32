package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of posting a comment: the result code and message, and the new comment.
 */
@JsonClass(generateAdapter = true)
data class PostCommentResultModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "desc") val message: String = "",
    @Json(name = "data") val comment: PostCommentDataModel? = null
)
