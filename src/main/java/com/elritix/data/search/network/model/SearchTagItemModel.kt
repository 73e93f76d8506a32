/*
 * Holds one search tag's name; tag_name is required because it has no default.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTagItemModel(
    @Json(name = "tag_name") val tagName: String
)
