package com.fentalix.app.ui.bookdetail

import app.comment.PostCommentResult
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState

/**
 * The comment input's post results: kind 0 takes the posted comment, any other kind the failure;
 * both reach commentSubject as a resource.
 */
class CommentPostModelHandler(val viewModel: CommentPostViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.commentSubject.onNext(ComponentResource(SuccessState.instance, p1 as PostCommentResult))
            else -> {
                val error = p1 as Throwable
                viewModel.commentSubject.onNext(
                    ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(error, error), androidx.room.util.SharedHelpers.errorDescription("desc", error)))
                )
            }
        }
    }
}
