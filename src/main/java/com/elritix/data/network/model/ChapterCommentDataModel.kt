/*
 * Holds a chapter's comment count and a list of per-paragraph comment data; both fall back to
 * defaults when their key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterCommentDataModel(
    @Json(name = "chapter_comment_count") val chapterCommentCount: Int = 0,
    @Json(name = "paragraph_comment_data") val paragraphCommentData: List<ParagraphCommentDataModel> = emptyList()
)
