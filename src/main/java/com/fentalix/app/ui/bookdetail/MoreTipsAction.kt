/*
 * Asks bookDetailViewModel to delete a comment, passing its list position together with commentId.
 */
package com.fentalix.app.ui.bookdetail

internal class MoreTipsAction(
    private val bookDetail: BookDetailFragment,
    private val position: Int,
    private val commentId: Int,
) : () -> Unit {
    override fun invoke() {
        bookDetail.bookDetailViewModel.deleteComment(position, commentId)
    }
}
