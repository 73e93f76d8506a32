/*
 * Holds the option lists used for search filtering, read from the JSON keys book_tags,
 * book_status, book_filter and is_vip_book. Each list defaults to empty.
 */
package com.elritix.data.search.network.model

import com.elritix.data.network.model.StatusItemModel
import com.elritix.data.network.model.TagItemModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchFilterModel(
    @Json(name = "book_tags")
    val tags: List<TagItemModel> = emptyList(),
    @Json(name = "book_status")
    val status: List<StatusItemModel> = emptyList(),
    @Json(name = "book_filter")
    val sort: List<SortItemModel> = emptyList(),
    @Json(name = "is_vip_book")
    val isVipBook: List<IsVipBookModel> = emptyList()
)
