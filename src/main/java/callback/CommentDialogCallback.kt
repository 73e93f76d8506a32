package callback

import app.model.Comment
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentSentListener

/**
 * What happens once a reply written in the comment detail dialog is sent (kind 3): the thread in
 * [dialog] loads again from its first page, so the new reply shows. [textBox] tells whether the
 * reply answers the thread's parent comment rather than one of its replies ([comment]).
 */
class CommentDialogCallback(
    val dialog: CommentDetailDialog,
    val kind: Int,
    val comment: Comment,
    val textBox: Boolean,
) : CommentSentListener {
    override fun onCommentSent(content_id: Int, book_id: Int, content: String?, nick_name: String?) {
        dialog.reloadComments()
    }
}
