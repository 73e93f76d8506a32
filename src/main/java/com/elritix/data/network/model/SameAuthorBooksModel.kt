/*
 * Holds an author, a list of books, a books total and an app link string, each with a default used
 * when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SameAuthorBooksModel(
    @Json(name = "author") val author: AuthorModel = AuthorModel(),
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "books_total") val total: Int = 0,
    @Json(name = "app_link") val link: String = ""
)
