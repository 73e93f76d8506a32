/*
 * Pairs a title with a list of BookModel entries, using empty defaults for any missing JSON keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBookListModel(
        @Json(name = "title")
        val title: String = "",
        @Json(name = "list")
        val list: List<BookModel> = emptyList()
)
