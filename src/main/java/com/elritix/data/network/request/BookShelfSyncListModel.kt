package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of bookshelf.sync: the whole local shelf (folders and books)
 * with whether this is the first push, whether it migrates an old shelf, the shelf format version and the section.
 */
@JsonClass(generateAdapter = true)
data class BookShelfSyncListModel(
    @Json(name = "is_first") val isFirst: Boolean = false,
    @Json(name = "is_migrate") val migrate: Int = 0,
    @Json(name = "version") val version: Int = 2,
    @Json(name = "list") val list: List<RequestBookShelfListModel> = emptyList(),
    @Json(name = "section") val section: Int? = null
)
