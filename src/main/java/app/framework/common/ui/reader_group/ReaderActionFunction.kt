/*
 * Performs one of several reader-fragment actions as a no-argument function. The result is a view
 * model for ids 0 to 2 and Unit for every other id. Ids 0 to 2 fetch view models through
 * ViewModelProvider on the fragment's ViewModelStore, so repeated calls return the instance
 * already stored there. The remaining ids set fragment state, start activities, show dialogs or
 * start a network request. Any id outside 0 to 11, negative ones included, falls through to
 * opening the chapter comment dialog.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.reader_group.sameauthor.SameAuthorActivity
import com.fentalix.app.R
import com.fentalix.app.ui.comment.CommentActivity
import com.fentalix.app.ui.login.LoginActivity
import com.elritix.data.DataMapper
import com.fentalix.app.ui.gift.GiftsPackVoteFragmentDialog
import app.dispatch3.ViewModelFactory
import group.deny.snsauth.AuthType
import app.reactive.CompatHelper
import app.network.ApiService
import app.reader.ReaderSubscriptionViewModel
import app.reader.ReadingTimeViewModel

// Runs the reader fragment action selected by actionId.
class ReaderActionFunction(
    val fragment: WelvaNoFragment,
    val actionId: Int
) : Function0<Any?> {
    /**
     * Every branch must return a value because Function0<Any?>.invoke returns Any, so branches that only
     * cause side effects return Unit.
     */
    override fun invoke(): Any {
        return when (actionId) {
            0 -> {
                val bookId = fragment.bookId
                val initialChapterIndex = fragment.initialChapter.value.toInt()
                // The factory gets the book id and the initial chapter converted to Int.
                // ViewModelProvider only uses it when the store has no ReaderViewModel yet.
                val factory = ReaderViewModelFactory(bookId, initialChapterIndex, 0)
                ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)[ReaderViewModel::class.java]
            }
            1 -> {
                // Uses ViewModelFactory(1), whereas id 2 uses the fragment's default factory.
                val factory = ViewModelFactory(1)
                ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)[ReaderSubscriptionViewModel::class.java]
            }
            2 -> {
                ViewModelProvider(fragment.viewModelStore, fragment.defaultViewModelProviderFactory, fragment.defaultViewModelCreationExtras)[ReadingTimeViewModel::class.java]
            }
            3 -> {
                // Only sets the flag; nothing in this branch opens auto reading itself.
                fragment.shouldOpenAutoReading = true
                Unit
            }
            4 -> {
                val payment = fragment.paymentManager()
                // Any pending channel observer is removed from payment.disposables before
                // loadChannels is called. Afterwards, each billing manager's billingState receives
                // onResume.
                val pending = payment.channelObserver
                if (pending != null) {
                    payment.disposables.remove(pending)
                }
                payment.loadChannels()
                payment.billingManagers.values.forEach { it.billingState.onResume() }
                Unit
            }
            5 -> {
                val context = fragment.requireContext()
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("source_page", "reader")
                // The login result returns to the fragment's onActivityResult with request code
                // 100.
                fragment.startActivityForResult(intent, 100)
                Unit
            }
            6 -> {
                fragment.mLoadingDialog.message = fragment.getString(R.string.sign_in_signing)
                // The loading dialog is shown before the Facebook login starts, so it is already
                // visible while sign-in runs.
                fragment.mLoadingDialog.show()
                fragment.authManager.value.startLogin(AuthType.AUTH_TYPE_FACEBOOK)
                Unit
            }
            7 -> {
                val ctx = fragment.requireContext()
                val bookIdStr = fragment.bookId.toString()
                val intent = Intent(ctx, SameAuthorActivity::class.java).apply {
                    // The book id is sent as a string, together with is_get_current_book set to 1.
                    putExtra("book_id", bookIdStr)
                    putExtra("is_get_current_book", 1)
                }
                ctx.startActivity(intent)
                Unit
            }
            8 -> {
                val ctx = fragment.requireActivity()
                val bookIdStr = fragment.bookId.toString()
                val vm = fragment.viewModel
                val isAuthor = vm.isAuthor()
                // Without a current book, the score defaults to 0f.
                val score = vm.currentBook()?.score ?: 0f
                // CommentActivity receives isAuthor() under "is_author" and the book's score under
                // "book_score".
                val intent = Intent(ctx, CommentActivity::class.java).apply {
                    putExtra("book_id", bookIdStr)
                    putExtra("is_author", isAuthor)
                    putExtra("book_score", score)
                }
                ctx.startActivity(intent)
                Unit
            }
            9 -> {
                fragment.reportChapterLoaded()
                Unit
            }
            10 -> {
                val vm = fragment.viewModel
                val repository = vm.chapterRepository
                val bookId = vm.bookId
                // The response is mapped through DataMapper(1). Success and error go to
                // ReaderRequestFunction with modes 0 and 1, and subscribe is called with no
                // callbacks of its own.
                val disposable = (repository.store.remote.api as ApiService).getTortBookInfo(bookId)
                    .map(com.fentalix.app.FunctionAdapter(1, DataMapper(1)))
                    .doOnSuccess(ReaderRequestFunction(vm, 0))
                    .doOnError(ReaderRequestFunction(vm, 1))
                    .subscribe()
                // The subscription is kept in the view model's disposables together with its other
                // subscriptions.
                vm.disposables.add(disposable)
                Unit
            }
            11 -> {
                val bookId = fragment.bookId
                val dialog = GiftsPackVoteFragmentDialog.newInstance(bookId, source = "reader")
                // The fragment itself receives the gift-sent callback. The dialog is added to the
                // child fragment manager without a tag.
                dialog.setOnSendGiftSuccessListener(fragment)
                dialog.show(fragment.childFragmentManager, null)
                Unit
            }
            else -> {
                val bookId = fragment.bookId
                // currentChapter() is called once for the id and again for the detail.
                val chapterId = fragment.viewModel.currentChapter().chapterId
                val chapterDetail = fragment.viewModel.currentChapter().detail
                // The chapter code falls back to 0 when the current chapter has no detail. Night
                // mode follows the reader layout's current settings.
                val dialog = CompatHelper.newCommentDialog(
                    2,
                    bookId,
                    chapterId,
                    chapterDetail?.chapterCode ?: 0,
                    0,
                    null,
                    0,
                    0,
                    0,
                    fragment.readerLayout().settings.config.isNightMode(),
                    "",
                    "reader",
                    null,
                    18400
                )
                // Dialog results go to ReaderPageCallback with mode 1, and the dialog is shown
                // under a fixed tag.
                dialog.listener = ReaderPageCallback(fragment, 1)
                dialog.show(fragment.childFragmentManager, "PostCommentDialogFragment-Chapter")
                Unit
            }
        }
    }
}
