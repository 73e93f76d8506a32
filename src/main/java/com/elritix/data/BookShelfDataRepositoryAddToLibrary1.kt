/*
 * Checks the current user's shelf size in the local shelf DAO before a book is added, then either
 * passes the book on unchanged or fails with a shelf-full error.
 */
package com.elritix.data

import com.elritix.common.exception.ResolvedErrorException
import io.reactivex.Single
import io.reactivex.SingleSource
import app.model.Book

internal class BookShelfDataRepositoryAddToLibrary1(private val repository: BookShelfDataRepository) :
    (Book) -> SingleSource<out Book> {
    override fun invoke(it: Book): SingleSource<out Book> {
        val sources = repository.sources
        // the shelf holds at most 100 books
        return if ((sources.bookDao.store.database.bookShelfDao().getCount(sources.userId()) ?: 0) >= 100) {
            Single.error<Book>(ResolvedErrorException(-3, "ERROR_BOOKSHELF_FULL"))
        } else Single.just(it)
    }
}
