/*
 * Emits each comments result, then stores its nextCursor in lastCursor; null data or a null cursor
 * resets it to 0.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import app.model.Comment
import model.CommentPage

internal class GetAllCommentsSubscriber(
    private val viewModel: CommentViewModel
) : (Resource<CommentPage<Comment>>) -> Unit {
    override fun invoke(result: Resource<CommentPage<Comment>>) {
        viewModel.commentsSubject.onNext(result)
        viewModel.lastCursor = result.data?.nextCursor ?: 0
    }
}
