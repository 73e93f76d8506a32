/*
 * Maps each shelf entity to an ExtendBookShelf with toShelfBook, keeping list order. An empty list
 * gives an empty list.
 */
package com.elritix.data

import app.book.entity.BookShelfEntity
import entitymapper.toShelfBook
import app.model.ExtendBookShelf as Book2

internal object BookShelfDataRepositoryGetBookShelfAll1 : (List<BookShelfEntity>) -> List<Book2> {
    override fun invoke(entity: List<BookShelfEntity>): List<Book2> {
        return entity.map { it.toShelfBook() }
    }
}
