/*
 * Holds an optional next book and a position id, read from next_book and pos_id, defaulting to
 * null and 0.
 */
package com.elritix.data.bookset.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookSetEndRecommendModel(
        @Json(name = "next_book")
        val nextBook: BookSetOtherBookModel? = null,
        @Json(name = "pos_id")
        val posId: Int = 0
)
