/*
 * Holds one charge entry for a book chapter, mapped from snake_case JSON. Every field has a
 * default. reduction_coin maps to discountCoin and is_batch maps to batch, which is held as an Int
 * rather than a Boolean.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetailModel(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "chapter_id")
    val chapterId: Int = 0,
    @Json(name = "coin")
    val coin: Int = 0,
    @Json(name = "premium")
    val premium: Int = 0,
    @Json(name = "cost_time")
    val costTime: Long = 0,
    @Json(name = "chapter_title")
    val chapterTitle: String = "",
    @Json(name = "reduction_coin")
    val discountCoin: Int = 0,
    @Json(name = "is_batch")
    val batch: Int = 0
)
