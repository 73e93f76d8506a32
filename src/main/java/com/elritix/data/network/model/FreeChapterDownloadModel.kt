package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How many chapters of a book download free.
 */
@JsonClass(generateAdapter = true)
data class FreeChapterDownloadModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "free_num") val freeNum: Int = 0,
    @Json(name = "chapter_ids") val chapterIds: List<Int> = emptyList()
)
