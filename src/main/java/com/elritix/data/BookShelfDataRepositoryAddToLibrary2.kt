/*
 * Writes a book to the current user's local shelf in the folder named at construction, not in the
 * default folder.
 */
package com.elritix.data

import entitymapper.toEntity
import app.model.Book

internal class BookShelfDataRepositoryAddToLibrary2(
    private val repository: BookShelfDataRepository,
    private val folderName: String
) : (Book) -> Unit {
    override fun invoke(book: Book) {
        repository.sources.bookDao.addToBookShelf(book.toEntity(), repository.sources.userId(), folderName)
    }
}
