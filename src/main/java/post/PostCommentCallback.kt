package post

import app.model.Comment
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.comment.dialog.CommentSentListener

/**
 * What happens once a reply written from a book detail comment row is sent (kind 4, the book
 * detail's reply dialog): the book's comments load again, so the row at [position] shows the reply.
 */
class PostCommentCallback(
    val comment: Comment,
    val owner: Any,
    val position: Int,
    val kind: Int
) : CommentSentListener {
    override fun onCommentSent(content_id: Int, book_id: Int, content: String?, nick_name: String?) {
        (owner as BookDetailFragment).viewModel.loadComments()
    }
}
