/*
 * Holds a book list id read from "sd_id", defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookListIdModel(
    @Json(name = "sd_id") val bookListId: Int = 0
)
