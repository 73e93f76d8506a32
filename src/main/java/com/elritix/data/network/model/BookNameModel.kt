/*
 * Holds only a book's name, read from the "book_name" JSON key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookNameModel(
    @Json(name = "book_name") val bookName: String = "",
)
