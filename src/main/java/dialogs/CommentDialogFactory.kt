package dialogs

import android.os.Bundle
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.bookdetail.CommentEditDialogFragment

/**
 * Builds the book detail's comment dialog for one book; the book id is also its score source, so a
 * changed rating is posted with the comment.
 */
object CommentDialogFactory {
    fun createCommentDialog(bookId: Int): CommentEditDialogFragment = CommentEditDialogFragment().apply {
        arguments = Bundle().apply {
            putInt(BookDetailActivity.BOOK_ID, bookId)
            putString(BookDetailActivity.BOOK_SOURCE_ID, bookId.toString())
        }
    }
}
