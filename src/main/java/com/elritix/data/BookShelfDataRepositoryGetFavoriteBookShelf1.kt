/*
 * Maps favourite shelf entities to ExtendBookShelf values with toShelfBook, keeping their order.
 */
package com.elritix.data

import app.book.entity.BookShelfEntity
import entitymapper.toShelfBook
import app.model.ExtendBookShelf as Book2

internal object BookShelfDataRepositoryGetFavoriteBookShelf1 : (List<BookShelfEntity>) -> List<Book2> {
    override fun invoke(list: List<BookShelfEntity>): List<Book2> {
        // This branch returns an empty list, the same result the map would give for empty input.
        return if (list.isEmpty()) {
            emptyList()
        } else {
            list.map { it.toShelfBook() }
        }
    }
}
