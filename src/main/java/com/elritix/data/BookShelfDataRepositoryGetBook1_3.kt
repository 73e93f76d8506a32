/*
 * Stateless mapper that turns a stored book entity into the app's Book model with toBook.
 */
package com.elritix.data

import app.book.entity.BookEntity
import entitymapper.toBook
import app.model.Book

internal object BookShelfDataRepositoryGetBook1_3 : (BookEntity) -> Book {
    override fun invoke(it: BookEntity): Book {
        return it.toBook()
    }
}
