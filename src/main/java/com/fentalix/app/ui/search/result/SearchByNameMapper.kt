/*
 * Turns a name-search page into a plain list. It gives an empty list when total is 0 or nextPage
 * is negative; a null nextPage counts as 0.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook
import model.CommentPage

object SearchByNameMapper : (CommentPage<SearchBook>) -> List<SearchBook> {
    override fun invoke(page: CommentPage<SearchBook>): List<SearchBook> {
        return when {
            page.total == 0 -> emptyList()
            (page.nextPage ?: 0) < 0 -> emptyList()
            else -> page.list
        }
    }
}
