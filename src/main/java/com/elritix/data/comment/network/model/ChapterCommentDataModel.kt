/*
 * Response data for a chapter's comments: a total count, per-paragraph comment data and the first
 * chapter comments, each falling back to zero or an empty list when the JSON omits it.
 */
package com.elritix.data.comment.network.model

import com.elritix.data.network.model.ParagraphCommentDataModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.CommentModel

@JsonClass(generateAdapter = true)
data class ChapterCommentDataModel(
    @Json(name = "chapter_comment_count")
    val chapterCommentCount: Int = 0,
    @Json(name = "paragraph_comment_data")
    val paragraphCommentData: List<ParagraphCommentDataModel> = emptyList(),
    @Json(name = "chapter_comment_first")
    val chapterFirstCommentData: List<CommentModel> = emptyList()
)
