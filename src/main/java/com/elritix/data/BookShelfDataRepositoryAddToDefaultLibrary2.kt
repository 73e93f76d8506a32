/*
 * Writes a book to the current user's local shelf in the default folder. The DAO looks up that
 * folder's name for the user id on every call.
 */
package com.elritix.data

import entitymapper.toEntity
import app.model.Book

internal class BookShelfDataRepositoryAddToDefaultLibrary2(private val repository: BookShelfDataRepository) :
    (Book) -> Unit {
    override fun invoke(book: Book) {
        repository.sources.bookDao.addToBookShelf(book.toEntity(), repository.sources.userId(), repository.sources.bookDao.defaultFolderName(repository.sources.userId()))
    }
}
