/*
 * Converts a paged search result into a CommentPage, handing toPage a function over the same page,
 * so book conversion runs only when it is called.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.SearchBookModel
import model.CommentPage
import app.search2.SearchBook
import pagination.toPage

object SearchByTagsMapper :
    (PaginationModel<SearchBookModel>) -> CommentPage<SearchBook> {
    override fun invoke(page: PaginationModel<SearchBookModel>): CommentPage<SearchBook> =
        page.toPage(SearchByTagsItems(page))
}
