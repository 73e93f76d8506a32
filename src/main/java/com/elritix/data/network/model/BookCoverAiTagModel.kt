/*
 * Holds the book_ai_tags list and book_ai_genre object parsed from JSON, each defaulting when its
 * key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookCoverAiTagModel(
    @Json(name = "book_ai_tags") val bookAiTag: List<BookAiTagModel> = emptyList(),
    @Json(name = "book_ai_genre") val bookAiGenre: BookAiGenreModel = BookAiGenreModel()
)
