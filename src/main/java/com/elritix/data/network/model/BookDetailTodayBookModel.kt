/*
 * Moshi-mapped payload holding a list of BookListModel entries and an integer pos_id, both
 * defaulted.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookDetailTodayBookModel(
    @Json(name = "list") val list: List<BookListModel> = emptyList(),
    @Json(name = "pos_id") val posId: Int = 0
)
