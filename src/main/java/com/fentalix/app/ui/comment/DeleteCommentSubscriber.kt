/*
 * Pushes each result unchanged to deleteCommentSubject, so observers receive the position, comment
 * id and reply together.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import model.ApiError

internal class DeleteCommentSubscriber(
    private val viewModel: CommentViewModel
) : (Resource<Triple<Int, Int, ApiError>>) -> Unit {
    override fun invoke(result: Resource<Triple<Int, Int, ApiError>>) {
        viewModel.deleteCommentSubject.onNext(result)
    }
}
