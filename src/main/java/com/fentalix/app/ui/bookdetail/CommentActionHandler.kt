/*
 * Runs one of three comment actions for the book detail fragment, chosen by kind. It can open a
 * reply dialog aimed at the comment's author, ask the view model to load with a status value and
 * the comment id, or push the position and comment onto the view model's subject.
 */
package com.fentalix.app.ui.bookdetail

import app.reactive.CompatHelper
import app.model.Comment
import post.PostCommentCallback

// kind 0 opens the reply dialog, 1 deletes the comment, else forwards the comment to the view model
class CommentActionHandler(
    val owner: BookDetailFragment,
    val position: Int,
    val comment: Comment,
    val kind: Int
) : Function0<Any?> {
    /**
     * The secondary constructor takes the comment before the position and always selects kind 0,
     * the reply dialog.
     */
    constructor(owner: BookDetailFragment, comment: Comment, position: Int) : this(
        owner,
        position,
        comment,
        0
    )

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val bookId = owner.bookId.toInt()
                val commentId = comment.commentId
                val userId = comment.userId
                val nickName = comment.userNick
                
                val dialog = CompatHelper.newCommentDialog(
                    4,
                    bookId,
                    0,
                    0,
                    0,
                    nickName,
                    userId,
                    0,
                    commentId,
                    false,
                    null,
                    "details",
                    null,
                    21656
                )
                
                // The callback receives the comment, the fragment and the list position of the
                // comment being answered.
                dialog.listener = PostCommentCallback(comment, owner, position, 4)
                dialog.show(owner.childFragmentManager, "PostCommentDialogFragment")
                return Unit
            }
            1 -> {
                // For this kind, the position field carries the status value rather than a list
                // position.
                val newStatus = position
                val commentId = comment.commentId
                owner.viewModel.loadBookInfo(newStatus, commentId)
                return Unit
            }
            else -> {
                val viewModel = owner.viewModel
                val newPair = Pair(position, comment)
                viewModel.chapterSubject.onNext(newPair)
                return Unit
            }
        }
    }
}
