/*
 * Exposure record for one book: a string book_id plus the integers subclass_id and rec_type, all
 * of them required.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeForYouExposeBookModel(
    @Json(name = "book_id")
    val bookId: String,
    @Json(name = "subclass_id")
    val subclassId: Int,
    @Json(name = "rec_type")
    val recType: Int
)
