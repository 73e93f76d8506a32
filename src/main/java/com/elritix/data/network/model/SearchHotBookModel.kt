/*
 * Holds a titled group of search books with a position id; every property has a default when its
 * JSON key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.elritix.data.search.network.model.SearchBookModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SearchHotBookModel(
    @Json(name = "pos_id")
    val posId: Int = 0,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "books")
    val books: List<SearchBookModel> = listOf()
)
