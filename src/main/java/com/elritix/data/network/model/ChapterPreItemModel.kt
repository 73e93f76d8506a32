/*
 * Holds a chapter id and title from keys chapter_id and chapter_title, defaulting to 0 and "".
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterPreItemModel(
		@Json(name = "chapter_id")
		val chapterId: Int = 0,
		@Json(name = "chapter_title")
		val chapterTitle: String = ""
)
