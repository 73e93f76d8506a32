/*
 * Saves fetched books as book entities only; unlike the library and shelf actions it records no
 * per-user entries.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import a3.toBookEntity

class InitReadLogSaveAction(private val repository: RecommendDataRepository) : (List<BookModel>) -> Unit {
    override fun invoke(it: List<BookModel>) {
        repository.coreStore.apply {
            bookDao.saveBooks(it.map { it.toBookEntity() }, true)
        }
    }
}
