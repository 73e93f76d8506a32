/*
 * Request body carrying an ad id as nad_id and a book id as book_id, each defaulting to 0.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExchangeFreeAdTimeModel(
    @Json(name = "nad_id")
    val id: Int = 0,
    @Json(name = "book_id")
    val bookId: Int = 0
)
