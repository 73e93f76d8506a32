/*
 * Classifies a first search page. total 0 gives Empty and a negative nextPage gives Complete, both
 * without data; anything else gives Success with the page.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook
import model.CommentPage
import resource.Resource
import resource.ResourceStatus

object SearchResultMapper : (CommentPage<SearchBook>) -> Resource<CommentPage<SearchBook>> {
    override fun invoke(data: CommentPage<SearchBook>): Resource<CommentPage<SearchBook>> {
        // Checks run in order, so a page with total 0 and nextPage -1 is Empty, not Complete.
        return when {
            data.total == 0 -> Resource(ResourceStatus.Empty, null)
            (data.nextPage ?: 0) < 0 -> Resource(ResourceStatus.Complete, null)
            else -> Resource(ResourceStatus.Success, data)
        }
    }
}
