/*
 * Wraps a page of further results. A negative nextPage marks the end and gives Complete with no
 * data. Anything else, including a null nextPage (read as 0), gives Success with the page.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook
import model.CommentPage
import resource.Resource
import resource.ResourceStatus

object MoreSearchResultMapper : (CommentPage<SearchBook>) -> Resource<CommentPage<SearchBook>> {
    override fun invoke(data: CommentPage<SearchBook>): Resource<CommentPage<SearchBook>> {
        return if ((data.nextPage ?: 0) < 0) Resource(ResourceStatus.Complete, null) else Resource(ResourceStatus.Success, data)
    }
}
