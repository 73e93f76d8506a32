/*
 * Produces one fragment dependency per action code when invoked, returned as Any? so the caller
 * must cast it. View models come from a ViewModelProvider scoped to the fragment, so repeated
 * calls return the same instance. Action 2 reads book_id from the arguments and falls back to 0.
 * Action 6, and any other unmatched value, shows a gift pack vote dialog with the fragment as its
 * listener instead of building a value.
 */
package com.fentalix.app.ui.reader.end

import androidx.lifecycle.ViewModelProvider
import app.quasalix.ExposureViewModel
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import app.dispatch3.ViewModelFactory
import app.tortevia.GiftPackVoteDialog
import app.dialog2.LoadingDialog

class EndLazyProvider(
    private val owner: EndFragment,
    private val action: Int
) : () -> Any? {
    override fun invoke(): Any? = when(action){
        0-> LoadingDialog(owner.requireContext()).apply {
            message = owner.getString(R.string.loading_message)
        }
        1 -> ViewModelProvider(owner, BookDetailViewModelFactory(owner.bookId, 7))[EndBookViewModel::class.java]
        2 -> owner.arguments?.getInt("book_id") ?: 0
        3 -> ViewModelProvider(owner, ViewModelFactory(7))[BookScoreViewModel::class.java]
        4 -> ViewModelProvider(owner, ViewModelFactory(25))[ExposureViewModel::class.java]
        5-> EndController().apply {
            this.bottomVisibleListener = { visible -> EndFragmentAction(owner, 8).invoke(visible) }
        }
        6->GiftPackVoteDialog.create(owner.bookId, 24, "reader_end").run {
            dialogListener = owner
            show(owner.childFragmentManager, null)
        }
        else -> GiftPackVoteDialog.create(owner.bookId, 16, "reader_end").run {
            dialogListener = owner
            show(owner.childFragmentManager, null)
        }

    }
}
