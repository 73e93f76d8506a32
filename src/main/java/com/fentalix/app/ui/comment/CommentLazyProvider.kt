/*
 * Supplies lazily computed values for the comment fragment, with the index choosing what to build.
 * Index 0 shows the comment dialog as a side effect and returns Unit, 1 and 2 build a view model
 * factory and the score view model, and 3 and 4 read launch arguments.
 */
package com.fentalix.app.ui.comment

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import events.FragmentEventHandler
import com.fentalix.app.ui.bookdetail.CommentDialogFragment
import app.dispatch3.ViewModelFactory

class CommentLazyProvider(
    @JvmField val fragment: CommentFragment,
    @JvmField val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val dialog = CommentDialogFragment.newInstance(1, fragment.bookId.toInt(), 0)
                // The dialog reports back through a FragmentEventHandler for this fragment with
                // index 28.
                dialog.commentListener = FragmentEventHandler(fragment, 28)
                dialog.show(fragment.childFragmentManager, "CommentDialogFragment")
                Unit
            }
            1 -> {
                BookDetailViewModelFactory(fragment.bookId.toInt(), 3)
            }
            2 -> {
                // Scoped to the fragment's own ViewModelStore, so repeated calls return the same
                // instance while that store lives.
                ViewModelProvider(
                    fragment.viewModelStore,
                    ViewModelFactory(7),
                    fragment.defaultViewModelCreationExtras
                )[BookScoreViewModel::class.java]
            }
            3 -> {
                // Missing arguments or a missing key give false.
                fragment.arguments?.getBoolean("is_author", false) ?: false
            }
            else -> {
                fragment.arguments?.getFloat("book_score", 0.0f) ?: 0.0f
            }
        }
    }
}
