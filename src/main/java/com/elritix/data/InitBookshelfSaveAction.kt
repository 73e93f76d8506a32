/*
 * Saves fetched books as entities, then saves the same books, converted a second time, as shelf
 * books for the current user.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import a3.toBookEntity

class InitBookshelfSaveAction(private val repository: RecommendDataRepository) : (List<BookModel>) -> Unit {
    override fun invoke(it: List<BookModel>) {
        repository.coreStore.apply {
            bookDao.saveBooks(it.map { it.toBookEntity() }, true)
            bookDao.saveShelfBooks(it.map { it.toBookEntity() }, userId())
        }
    }
}
