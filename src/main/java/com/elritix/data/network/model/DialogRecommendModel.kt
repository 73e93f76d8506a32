package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of the continued check-in: the books it recommends.
 */
@JsonClass(generateAdapter = true)
data class DialogRecommendModel(
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "days") val days: Int = 0,
    @Json(name = "books") val books: List<BookModel> = emptyList()
)
