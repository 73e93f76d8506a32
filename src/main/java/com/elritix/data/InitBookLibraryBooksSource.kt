package com.elritix.data

import com.elritix.data.network.model.BookModel
import xd.x_2

class InitBookLibraryBooksSource(private val repository: RecommendDataRepository) :
    (List<Int>) -> x_2<out List<BookModel>> {
    /**
     * Fetches all ids in one call. An empty list passes an empty array.
     */
    override fun invoke(it: List<Int>): x_2<out List<BookModel>> =
        repository.coreStore.bookShelfDataSources.fetchBooks(it.toIntArray())
}
