/*
 * Holds a single required comment id read from the "comment_id" key.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentDataModel(
    @Json(name = "comment_id")
    val commentId: String
)
