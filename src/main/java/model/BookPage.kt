package model

import app.model.Book

/** A titled list of books, as "more" of a recommendation shows it. */
data class BookPage(
    val title: String,
    val books: List<Book>
)
