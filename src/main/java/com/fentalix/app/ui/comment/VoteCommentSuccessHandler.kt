/*
 * Applies a confirmed vote locally: clears the voting flag, flips the like state and count, then
 * republishes the pair, whose second item is this same comment.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import resource.ResourceStatus
import app.model.Comment
import model.ApiError

internal class VoteCommentSuccessHandler(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        comment.isVoting = false
        // Example: a liked comment with likeCount 5 becomes likeStatus 0 and count 4; an unliked
        // one with 5 becomes 1 and 6.
        if (comment.isLiked()) {
            comment.likeStatus = 0
            --comment.likeCount
        } else {
            comment.likeStatus = 1
            ++comment.likeCount
        }
        viewModel.voteSubject.onNext(Resource(ResourceStatus.Success, pair))
    }
}
