package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The book a dedicated voucher is bound to.
 */
@JsonClass(generateAdapter = true)
data class DedicatedBookModel(
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_cover") val cover: String = "",
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "book_score") val score: Float = 0f
)
