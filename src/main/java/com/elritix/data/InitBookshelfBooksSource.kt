/*
 * Fetches book records for a list of ids in one getBooksBatch request, packing the ids into an
 * IntArray alongside a true flag.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import com.elritix.data.network.request.BookBatchModel
import io.reactivex.Single

class InitBookshelfBooksSource(private val repository: RecommendDataRepository) :
    (List<Int>) -> Single<out List<BookModel>> {
    override fun invoke(it: List<Int>) = repository.coreStore.remote.api.getBooksBatch(BookBatchModel(it.toIntArray(), true))
}
