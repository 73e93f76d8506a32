/*
 * Turns one loaded comment page into a Resource, choosing its status from the page number, the
 * page's nextCursor and the view model's lastCursor, which GetAllCommentsSubscriber sets after
 * each emission.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import resource.ResourceStatus
import app.model.Comment
import model.CommentPage

internal class GetAllCommentsMapper(
    private val viewModel: CommentViewModel
) : (CommentPage<Comment>) -> Resource<CommentPage<Comment>> {
    override fun invoke(it: CommentPage<Comment>): Resource<CommentPage<Comment>> {
        // Page 0 always maps to Empty with null data, whatever its list holds.
        return if (it.page == 0) {
            Resource(ResourceStatus.Empty, null)
        } else {
            // Example: nextCursor -1 after lastCursor 20 with an empty list gives Complete; a null
            // nextCursor counts as 0 and gives Success.
            if ((it.nextCursor ?: 0) < 0 && viewModel.lastCursor != 0) {
                // A later page with nothing left to load
                if (it.list.isEmpty()) {
                    Resource(ResourceStatus.Complete, null)
                } else {
                    Resource(ResourceStatus.Success, it)
                }
            } else {
                Resource(ResourceStatus.Success, it)
            }
        }
    }
}
