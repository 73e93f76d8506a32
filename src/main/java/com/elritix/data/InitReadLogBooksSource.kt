package com.elritix.data

import com.elritix.data.network.model.BookModel
import xd.x_2

class InitReadLogBooksSource(private val repository: RecommendDataRepository) :
    (List<Int>) -> x_2<out List<BookModel>> {
    /**
     * Batches every id into a single fetchBooks call.
     */
    override fun invoke(it: List<Int>): x_2<out List<BookModel>> =
        repository.coreStore.bookShelfDataSources.fetchBooks(it.toIntArray())
}
