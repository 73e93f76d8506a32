/*
 * Holds one titled list of SearchBookModel results with its pos_id, defaulting to 0, an empty
 * title and no books.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHotBookModel(
    @Json(name = "pos_id")
    val posId: Int = 0,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "books")
    val books: List<SearchBookModel> = emptyList()
)
