package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Chapters of one book to buy or price together. shield and batch stay null unless set.
 */
@JsonClass(generateAdapter = true)
class ChapterBatchModel(
        @Json(name = "book_id") val bookId: Int = 0,
        @Json(name = "chapter_id") val chapterIds: IntArray = IntArray(0),
        /**
         * 扩散防护 true是 false否
         */
        @Json(name = "spread_shield") val shield: Boolean? = null,
        @Json(name = "batch") val batch: Int? = null
)
