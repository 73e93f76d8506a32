/*
 * Search parameters with defaults: offset is 0, limit and section are null, and bookName falls
 * back to an empty string when absent.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchByBookNameModel(
    @Json(name = "offset") val offset: Int = 0,
    @Json(name = "limit") val limit: Int? = null,
    @Json(name = "book_name") val bookName: String? = "",
    @Json(name = "section") val section: Int? = null
)
