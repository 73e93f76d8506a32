/*
 * Holds one tag's name and book count, mapped from "tag_name" and "book_num", neither with a
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagItemModel(
    @Json(name = "tag_name")
    val tagName: String,
    @Json(name = "book_num")
    val bookNum: Int
)
