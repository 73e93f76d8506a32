/*
 * Forwards a comment action from the comment dialog to the reader's view model, which adds a
 * comment at that paragraph index and offset.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.ui.bookdetail.CommentActionCallback

class ReaderCommentActionCallback(
    private val fragment: ReaderFragment
) : CommentActionCallback {

    override fun onCommentAction(paragraphIndex: Int, offset: Int) {
        fragment.bookReaderViewModel.addParagraphComment(paragraphIndex, offset)
    }
}
