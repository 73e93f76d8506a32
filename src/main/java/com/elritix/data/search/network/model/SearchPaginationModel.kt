/*
 * Holds one page of search results of item type T, with counts, next offset, class list and tag
 * list. Every field has a default, so any key may be missing from the JSON.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchPaginationModel<T>(
    @Json(name = "data") val data: List<T> = emptyList(),
    @Json(name = "total") val total: Int = 0,
    @Json(name = "next_offset") val next: Int? = 0,
    @Json(name = "all_total") val allTotal: Int? = 0,
    @Json(name = "class_list") val classList: List<ClassItemModel> = emptyList(),
    @Json(name = "tag_list") val tagList: List<SearchTagItemModel> = emptyList()
)
