/*
 * Removes the book with the constructor's id from the current user's shelf. It first sets the
 * book's shelf state to 1 through the book DAO, then deletes its shelf row.
 */
package com.elritix.data

internal class BookShelfDataRepositoryDeleteSingleBookShelf1(
    private val repository: BookShelfDataRepository,
    private val bookId: Int
) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        val sources = repository.sources
        sources.bookDao.updateBookShelfState(sources.userId(), bookId, 1)
        sources.bookDao.store.database.bookShelfDao().deleteBook(sources.userId(), bookId)
    }
}
