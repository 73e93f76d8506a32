/*
 * Converts a network book model into an entity with MessageMapper, saves it through the book DAO,
 * and returns the entity that saveBook gives back.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import app.book.entity.BookEntity
import a3.MessageMapper

internal class BookShelfDataRepositoryGetBook1_1(private val repository: BookShelfDataRepository) :
    (BookModel) -> BookEntity {
    override fun invoke(it: BookModel): BookEntity {
        return repository.sources.bookDao.saveBook(MessageMapper.toBookEntity(it))
    }
}
