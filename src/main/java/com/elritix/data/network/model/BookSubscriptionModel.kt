package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The unlock state of a book's chapters.
 */
@JsonClass(generateAdapter = true)
data class BookSubscriptionModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "auto_subscribe") val autoSubscribe: Int = 0,
    @Json(name = "subscribe_chapter_ids") val subscribeChapterIds: List<Int> = emptyList(),
    @Json(name = "whole_subscribe") val wholeSubscribe: Int = 0
)
