/*
 * Maps a book's JSON object, with snake_case keys, onto a data class whose defaults are 0, an
 * empty string or a null cover.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "book_words") val bookWords: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null
)
