/*
 * Saves fetched books in two steps: book entities first, then each book's a value as library
 * entries for the current user.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import entity.toBookEntity

class InitBookLibrarySaveAction(private val repository: RecommendDataRepository) : (List<BookModel>) -> Unit {
    override fun invoke(it: List<BookModel>) {
        repository.coreStore.apply {
            bookDao.saveBooks(it.map { it.toBookEntity() }, true)
            bookDao.saveLibraryBooks(it.map { it.a }, userId())
        }
    }
}
