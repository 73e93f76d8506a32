/*
 * Describes one book in a reminder list: its id and name, section, status, chapter count, latest
 * chapter id and title, an optional cover and a score. Every property has a default, and only
 * bookCover is nullable.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class ReminderBookModel(
  @Json(name = "book_id") val bookId: Int = 0,
  @Json(name = "book_name") val bookName: String = "",
  @Json(name = "section_id") val sectionId: Int = 0,
  @Json(name = "book_status") val bookStatus: Int = 0,
  @Json(name = "book_chapters") val bookChapters: Int = 0,
  @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
  @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
  @Json(name = "book_cover") val bookCover: ImageModel? = null,
  @Json(name = "book_score") val bookScore: Float = 0.toFloat()
)
