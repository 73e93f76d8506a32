package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One book of the shelf as the server keeps it (reply of shelf.sync).
 */
@JsonClass(generateAdapter = true)
data class CloudShelfModel(
    @Json(name = "tid") val id: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "book_update") val updateTime: Long = 0L,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "marked_chapter_id") val markedChapterId: Int = 0,
    @Json(name = "is_update") val isUpdated: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "last_chapter_id") val newestChapterId: Int = 0,
    @Json(name = "name") val title: String = "",
    @Json(name = "book_status") val isCompleted: Int = 0,
    @Json(name = "referer") val referer: String = "",
    @Json(name = "book_words") val wordCount: Int = 0
)
