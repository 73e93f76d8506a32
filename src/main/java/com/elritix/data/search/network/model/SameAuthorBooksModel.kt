package com.elritix.data.search.network.model

import com.elritix.data.network.model.AuthorModel
import com.elritix.data.network.model.BookModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 同作者其他书籍
 *
 */
@JsonClass(generateAdapter = true)
data class SameAuthorBooksModel(
    @Json(name = "author") val author: AuthorModel,
    @Json(name = "books") val books: List<BookModel> = listOf(),
    @Json(name = "books_total") val total: Int = 0,
    @Json(name = "app_link") val link: String = ""
)
