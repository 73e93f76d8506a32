package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The books of one discount.
 */
@JsonClass(generateAdapter = true)
data class DiscountDetailInfoModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "books") val books: List<BookModel> = emptyList()
)
