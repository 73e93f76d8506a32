/*
 * On each vote click, sends the opposite of the comment's current like state to the repository;
 * the two handlers then update the comment and voteSubject, and the subscription joins the view
 * model's disposables.
 */
package com.fentalix.app.ui.comment

import app.model.Comment

internal class ObserveClickVoteCommentSubscriber(
    private val viewModel: CommentViewModel
) : (Pair<Int, Comment>) -> Unit {
    override fun invoke(pair: Pair<Int, Comment>) {
        val comment = pair.second
        val subscription = viewModel.repository.voteComment(comment.id, !comment.isLiked())
            .doOnSuccess(
                VoteCommentSuccessHandler(comment, viewModel, pair)
            )
            .doOnError(
                VoteCommentErrorHandler(comment, viewModel, pair)
            )
            .subscribe()
        viewModel.disposables.add(subscription)
    }
}
