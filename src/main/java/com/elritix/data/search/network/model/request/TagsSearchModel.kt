package com.elritix.data.search.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request model for a search by book tags
 */
@JsonClass(generateAdapter = true)
class TagsSearchModel(
    @Json(name = "book_tags")
    val bookTags: String? = "",
    @Json(name = "section")
    val section: Int? = null,
    @Json(name = "offset")
    val offset: Int = 0,
    @Json(name = "limit")
    val limit: Int? = null,
)
