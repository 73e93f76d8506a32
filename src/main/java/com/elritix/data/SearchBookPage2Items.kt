/*
 * Supplies a page's books on demand: each call maps page.data to SearchBook in order, and empty
 * data gives an empty list.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.SearchBookModel
import mapping.toSearchBook
import app.search2.SearchBook

internal class SearchBookPage2Items(private val page: PaginationModel<SearchBookModel>) :
    () -> List<SearchBook> {
    override fun invoke(): List<SearchBook> = page.data.map { it.toSearchBook() }
}
