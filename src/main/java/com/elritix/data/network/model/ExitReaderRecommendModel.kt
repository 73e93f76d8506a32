/*
 * Wraps the recommended books read from the JSON key list; an absent key gives an empty list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExitReaderRecommendModel(
    @Json(name = "list") val list: List<ExitReaderRecommendBookModel> = emptyList()
)
