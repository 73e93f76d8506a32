/*
 * Holds one page and, when invoked, converts its data list to SearchBook objects with
 * ActOperationMapper.toSearchBook; each call maps the list afresh.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.SearchBookModel
import app.search2.SearchBook
import mapping.ActOperationMapper

class NewGenreListPaginationMapper(private val page: PaginationModel<SearchBookModel>) :
    () -> List<SearchBook> {
    override fun invoke(): List<SearchBook> {
        return page.data.map { ActOperationMapper.toSearchBook(it) }
    }
}
