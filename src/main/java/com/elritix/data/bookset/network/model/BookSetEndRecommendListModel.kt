/*
 * Holds a recommended-book list and a position id; absent keys default to emptyList() and 0.
 */
package com.elritix.data.bookset.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookSetEndRecommendListModel(
        @Json(name = "list")
        val list: List<BookSetOtherBookModel> = emptyList(),
        @Json(name = "pos_id")
        val posId: Int = 0
)
