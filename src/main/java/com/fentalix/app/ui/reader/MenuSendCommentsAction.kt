/*
 * Opens the comment dialog for the current chapter with the input shown. It passes the book id,
 * the chapter id and title, and the reader's night mode flag, with 2 as the first argument.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.ui.comment.dialog.CommentFloatFragment

internal class MenuSendCommentsAction(
    private val fragment: ReaderFragment
) : Function0<Unit> {
    override fun invoke() {
        CommentFloatFragment.newInstance(
            2,
            fragment.bookId,
            fragment.bookReaderViewModel.requireCurrentChapter().id,
            fragment.bookReaderViewModel.requireCurrentChapter().title,
            nightMode = fragment.readerOptions.config.isNightMode(),
            showInput = true
        ).showDialog(
            fragment.childFragmentManager,
            "CommentsListDialog"
        )
    }
}
