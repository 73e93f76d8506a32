/*
 * Acts as the comment dialog's delete listener: it passes the paragraph index and offset to the
 * reader's view model, which removes that paragraph comment.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.ui.bookdetail.CommentReplyCallback

class ReaderCommentReplyCallback(
    private val fragment: ReaderFragment
) : CommentReplyCallback {

    override fun onCommentReply(paragraphIndex: Int, offset: Int) {
        fragment.bookReaderViewModel.removeParagraphComment(paragraphIndex, offset)
    }
}
