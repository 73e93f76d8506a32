/*
 * Builds SameAuthorBooks from the network model: the author and each book go through extension
 * converters, while totalWords and bookCount pass through unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.SameAuthorBooksModel
import mapper.toAuthorInfo
import mapper.toBook
import model.SameAuthorBooks

object SameAuthorBooksMapper : (SameAuthorBooksModel) -> SameAuthorBooks {
    override fun invoke(model: SameAuthorBooksModel): SameAuthorBooks = SameAuthorBooks(
        author = model.author.toAuthorInfo(),
        authorBooks = model.books.map { it.toBook() },
        totalWords = model.totalWords,
        bookCount = model.bookCount
    )
}
