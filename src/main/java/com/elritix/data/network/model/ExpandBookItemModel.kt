/*
 * Holds one chapter's id, title and content; each falls back to 0 or an empty string when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpandBookItemModel(
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "content") val content: String = "",
)
