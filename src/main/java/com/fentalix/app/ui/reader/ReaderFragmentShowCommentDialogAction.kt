/*
 * Opens the paragraph comment dialog for the reader's current chapter and wires the dialog's
 * callbacks back into the reader.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.ui.comment.dialog.CommentFloatFragment

class ReaderFragmentShowCommentDialogAction(
    private val fragment: ReaderFragment,
    private val indexOfParagraph: Int,
) : () -> Unit {

    override fun invoke() {
        // Both the chapter id and the title come from requireCurrentChapter, so a current chapter
        // has to be loaded first. Night mode follows the reader settings.
        CommentFloatFragment.newInstance(
            5,
            fragment.bookId,
            fragment.bookReaderViewModel.requireCurrentChapter().id,
            fragment.bookReaderViewModel.requireCurrentChapter().title,
            indexOfParagraph,
            fragment.readerOptions.settings.isNightMode(),
            true
        ).apply {
            // Both listeners are attached inside apply, before show, so they are in place when the
            // dialog first appears. Adds and deletes both go to the view model.
            commentListener = ReaderCommentActionCallback(fragment)
            commentDeletedListener = ReaderCommentReplyCallback(fragment)
        }.show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
