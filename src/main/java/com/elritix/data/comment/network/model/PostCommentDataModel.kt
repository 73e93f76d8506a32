package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The comment that was posted.
 */
@JsonClass(generateAdapter = true)
data class PostCommentDataModel(
    @Json(name = "comment_id") val id: Int = 0
)
