/*
 * Body for posting a comment. The target and content are required, while the type, chapter,
 * paragraph and reply fields are optional and default to null. Moshi maps each field to the
 * snake_case key named in its @Json annotation.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommentPostModel(
    @Json(name = "comment_target")
    val commentTarget: Int,
    @Json(name = "comment_content")
    val content: String,
    @Json(name = "comment_type")
    val commentType: Int? = null,
    @Json(name = "chapter_id")
    val chapterId: Int? = null,
    @Json(name = "what_paragraph")
    val whatParagraph: Int? = null,
    @Json(name = "parent_id")
    val parentId: Int? = null,
    @Json(name = "reply_parent_id")
    val replyParentId: Int? = null,
    @Json(name = "reply_user_id")
    val replyUserId: Int? = null
)
