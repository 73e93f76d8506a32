/*
 * Holds the list of hot search words, empty when JSON omits it.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SearchHotModel(
    @Json(name = "words")
    val words: List<String> = listOf()
)
