/*
 * Holds one charge record for a book, mapped from snake_case JSON keys. Every field except
 * bookCover has a default, so a missing key becomes 0, "" or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * CostBookModelJsonAdapter looks up this constructor by parameter types in declaration order, so
 * reordering or retyping fields breaks that lookup.
 */
@JsonClass(generateAdapter = true)
data class CostBookModel(
    @Json(name = "coin")
    val coin: Int = 0,
    @Json(name = "premium")
    val premium: Int = 0,
    @Json(name = "cost_num")
    val costNum: Int = 0,
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "book_name")
    val bookName: String = "",
    @Json(name = "author_name")
    val authorName: String = "",
    @Json(name = "is_discount")
    val isDiscount: Boolean = false,
    @Json(name = "book_cover")
    val bookCover: ImageModel?,
    @Json(name = "whole_subscribe")
    val entireSubscription: Boolean = false,
    @Json(name = "cost_time")
    val costTime: Long = 0,
    @Json(name = "section_id")
    val section: Int = 0
)
