package com.fentalix.app.ui.search.result

import entity.SameAuthorBook
import model.CommentPage

object SearchByNameMapper : (CommentPage<SameAuthorBook>) -> List<SameAuthorBook> {
    override fun invoke(page: CommentPage<SameAuthorBook>): List<SameAuthorBook> {
        return when {
            // Zero total or negative nextPage gives no suggestions; a null nextPage counts as 0.
            page.total == 0 -> emptyList()
            (page.nextPage ?: 0) < 0 -> emptyList()
            else -> page.list
        }
    }
}
