/*
 * Produces, by kind, the lazily created values and one-off actions of the book detail screen.
 * These are argument values with fallbacks, view models scoped to the fragment, a loading dialog,
 * and launchers for chapter download, voting and commenting. Every branch reads the owning
 * fragment, and branches that call requireContext throw if it is not attached.
 */
package com.fentalix.app.ui.bookdetail

import androidx.lifecycle.ViewModelProvider
import app.quasalix.ExposureViewModel
import com.fentalix.app.R
import app.data.ActionCallback
import com.fentalix.app.ui.download.ChapterDownloadActivity
import dialogs.CommentDialogFactory
import app.dialog2.LoadingDialog
import state.DialogStateHolder
import app.dispatch3.ViewModelFactory

// kind selects which lazily created value or action of the book detail screen is produced
class BookDetailLazyProvider(val owner: BookDetailFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any {
        when (kind) {
            // The fallback applies when the fragment has no arguments at all, since a missing key
            // inside existing arguments already yields 0 from getInt.
            0 -> return owner.arguments?.getInt("recommend_id") ?: 0
            1 -> return owner.arguments?.getString("rank_type") ?: ""
            // getString returns null for a missing key, so missing arguments and a missing key
            // both end up as "other".
            2 -> return owner.arguments?.getString("source_page") ?: "other"
            3 -> {
                val bookId = owner.bookId.toInt()
                val factory = BookDetailViewModelFactory(bookId, 0)
                // The provider uses the fragment's own store, so repeated calls return the same
                // view model instance while that store lives, and the factory matters only on
                // first creation.
                val provider = ViewModelProvider(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
                return provider[BookDetailViewModel3::class.java]
            }
            4 -> {
                val factory = ViewModelFactory(7)
                val provider = ViewModelProvider(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
                return provider[BookScoreViewModel::class.java]
            }
            5 -> {
                // A new dialog is built on every invocation, and nothing here caches it.
                val dialog = LoadingDialog(owner.requireContext())
                val message = owner.getString(R.string.loading_message)
                dialog.message = message
                return dialog
            }
            6 -> {
                val factory = ViewModelFactory(6)
                val provider = ViewModelProvider(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
                return provider[BookDetailViewModel::class.java]
            }
            7 -> {
                val factory = ViewModelFactory(25)
                val provider = ViewModelProvider(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
                return provider[ExposureViewModel::class.java]
            }
            8 -> {
                val context = owner.requireContext()
                val bookId = owner.bookId.toInt()
                // The name is null until the fragment's book info is set, and in that case it is
                // passed on as null.
                val bookName = owner.bookInfo?.name
                ChapterDownloadActivity.start(context, bookName, bookId)
                return Unit
            }
            9 -> {
                val bookId = owner.bookId.toInt()
                val dialog = ActionCallback.createVoteDialog(bookId, 24, "details")
                // The fragment is registered as the listener so the vote result comes back to it;
                // the else branch repeats this with a different second argument.
                dialog.dialogListener = owner
                dialog.show(owner.childFragmentManager, null)
                return Unit
            }
            10 -> {
                val dialog = CommentDialogFactory.createCommentDialog(owner.bookId.toInt())
                dialog.commentDialog = DialogStateHolder(owner, 24)
                dialog.show(owner.childFragmentManager, "CommentDialogFragment")
                return Unit
            }
            else -> {
                val bookId = owner.bookId.toInt()
                val dialog = ActionCallback.createVoteDialog(bookId, 16, "details")
                dialog.dialogListener = owner
                dialog.show(owner.childFragmentManager, null)
                return Unit
            }
        }
    }
}
