package events

import com.fentalix.app.ui.comment.CommentFragment

/**
 * A fragment's answer to a dialog event; [kind] chooses the fragment and what it does. Kind 28: a comment or rating
 * was posted from the comment list's dialog (chapter id, paragraph index), so the book's score is asked for again,
 * as the book detail does after the same dialog.
 */
class FragmentEventHandler(@JvmField val fragment: Any, @JvmField val kind: Int) : (Int, Int) -> Unit {
    override fun invoke(chapterId: Int, paragraphIndex: Int) {
        when (kind) {
            28 -> {
                val commentFragment = fragment as CommentFragment
                commentFragment.detailViewModel.fetchScore(commentFragment.bookId.toIntOrNull() ?: 0)
            }
        }
    }
}
