/*
 * Holds the hot search words, which default to an empty list when the JSON has no words key.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHotModel(
    @Json(name = "words") val words: List<String> = emptyList()
)
