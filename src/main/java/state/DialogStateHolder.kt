package state

import android.app.Activity
import com.fentalix.app.ui.bookdetail.BookDetailFragment

/**
 * What a dialog does for its owner once it is done: kind 24 reloads the book detail's comments
 * after one was posted, kind 26 closes the activity whose exit was confirmed.
 */
class DialogStateHolder(private val owner: Any, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            24 -> (owner as BookDetailFragment).viewModel.loadComments()
            else -> (owner as Activity).finish()
        }
    }
}
