/*
 * Opens the comment dialog for this book and fetches the book's score again whenever that dialog
 * reports a score change.
 */
package com.fentalix.app.ui.bookdetail

import androidx.core.os.bundleOf
import group.deny.app.analytics.Analytics

internal class CommentDialogOpener(
    private val bookDetail: BookDetailFragment,
) : () -> Unit {
    override fun invoke() {
        CommentDialogFragment.newInstance(1, bookDetail.bookId.toInt(), 0)
            .also {
                it.commentListener =
                    object : OnScoreChangeListener {
                        // score and sourceId are ignored; a bookId that is not numeric falls back
                        // to 0.
                        override fun onScoreChanged(score: Int, sourceId: Int) {
                            bookDetail.scoreViewModel.searchScore(bookDetail.bookId.toIntOrNull() ?: 0)
                        }
                    }
            }
            .show(bookDetail.childFragmentManager, "CommentDialogFragment")
        // This runs right after show(), so it fires on every open, whether or not anything is
        // posted.
        Analytics.mFbLogger.a(bundleOf("position" to "detail"), "comment_new")
        Analytics.mAnalytics.track()
    }
}
