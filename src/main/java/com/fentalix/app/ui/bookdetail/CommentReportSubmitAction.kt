/*
 * Sends a chosen report type code to reportComment, together with the comment id fixed at
 * construction.
 */
package com.fentalix.app.ui.bookdetail

internal class CommentReportSubmitAction(
    private val bookDetail: BookDetailFragment,
    private val commentId: Int,
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        bookDetail.reportBookViewModel.reportComment(
            commentId = commentId,
            type = type,
        )
    }
}
