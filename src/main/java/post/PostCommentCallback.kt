package post

import app.model.Comment
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.comment.dialog.CommentSentListener

/**
 * What happens once a reply written from a book detail comment row is sent (kind 4, the book
 * detail's reply dialog): the book's comments load again, so the row at [position] shows the reply.
 */
class PostCommentCallback(
    val comment: Comment?,
    val owner: Any,
    val position: Int,
    val kind: Int
) : CommentSentListener {
    override fun onCommentSent(content_id: Int, book_id: Int, content: String?, nick_name: String?) {
        when (kind) {
            // The all-comments page: its rows are emptied and load again in the same order.
            5 -> (owner as CommentFragment).run { commentAdapter.data.clear(); viewModel.changeSortType(pageIndex) }
            // A chapter's or paragraph's comment list loads again from its first page, and the
            // screen that opened it hears of the comment.
            6 -> (owner as CommentListDialog).run {
                viewModel.reload(false)
                commentListHelper.onCommentSent(content_id, book_id, content, nick_name)
            }
            else -> (owner as BookDetailFragment).viewModel.loadComments()
        }
    }
}
