/*
 * Shows CommentReportDialog and sends its selected type to CommentReportSubmitAction, which
 * reports this commentId.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ui.comment.dialog.CommentReportDialog

internal class CommentReportOpener(
    private val bookDetail: BookDetailFragment,
    private val commentId: Int,
) : () -> Unit {
    override fun invoke() {
        CommentReportDialog()
            .also {
                it.onTypeSelected = CommentReportSubmitAction(bookDetail, commentId)
            }
            .show(bookDetail.childFragmentManager, null)
    }
}
