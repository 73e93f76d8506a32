package com.fentalix.app.ui.search.result

import entity.SameAuthorBook
import model.CommentPage
import resource.Resource
import resource.ResourceStatus

object MoreSearchResultMapper : (CommentPage<SameAuthorBook>) -> Resource<CommentPage<SameAuthorBook>> {
    override fun invoke(data: CommentPage<SameAuthorBook>): Resource<CommentPage<SameAuthorBook>> {
        // A negative nextPage becomes Completed with no data; a null nextPage counts as 0 and
        // succeeds.
        return if ((data.nextPage ?: 0) < 0) Resource(ResourceStatus.Complete, null) else Resource(ResourceStatus.Success, data)
    }
}
