/*
 * Builds a SearchHotBook, passing total and currentPage through and converting each book with the
 * toSearchBook imported from mapper, not mapping.
 */
package com.elritix.data

import com.elritix.data.network.model.SearchHotBookModel
import mapper.toSearchBook
import app.search2.SearchHotBook

internal object SearchHotBookModelMapper : (SearchHotBookModel) -> SearchHotBook {
    override fun invoke(hot: SearchHotBookModel) = SearchHotBook(
        total = hot.total,
        currentPage = hot.currentPage,
        items = hot.books.map { it.toSearchBook() }
    )
}
