package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How often a book's update was asked for.
 */
@JsonClass(generateAdapter = true)
data class BookUrgeUpdateInfoModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "urge_num") val urgeNum: Int = 0,
    @Json(name = "is_urged") val isUrged: Int = 0,
    @Json(name = "desc") val desc: String = ""
)
