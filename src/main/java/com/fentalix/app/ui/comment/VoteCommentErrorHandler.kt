/*
 * Handles a failed vote by clearing the comment's voting flag and emitting two values on
 * voteSubject, leaving the like state and count untouched.
 */
package com.fentalix.app.ui.comment

import androidx.core.os.RequestErrorHelpers
import resource.Resource
import resource.ResourceStatus
import app.model.Comment

internal class VoteCommentErrorHandler(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        comment.isVoting = false
        // The unchanged pair goes out first as Success so observers get the comment with isVoting
        // false before the Error with null data.
        viewModel.voteSubject.onNext(Resource(ResourceStatus.Success, pair))
        // Resolve the error code and description from the throwable
        val code = RequestErrorHelpers.requireErrorCode(it, "it", it)
        val desc = RequestErrorHelpers.errorDescription(it, "desc")
        viewModel.voteSubject.onNext(Resource(ResourceStatus.Error(code, desc), null))
    }
}
