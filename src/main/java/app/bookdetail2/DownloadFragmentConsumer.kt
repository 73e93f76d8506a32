/*
 * Reacts to the download screen's events, with one behaviour per caseId, and returns Unit so it
 * can serve as a Kotlin function value. Case 5 receives the user, stores it on the fragment and
 * relabels the unlock button. The default case receives the download list, stores the voucher
 * amount in extraCoins, fills the adapter and binds the selected chapter. Case 3 is the unlock
 * action and checks the same conditions in the same order as case 5, so the button label matches
 * what a tap does. Cases 1 and 2 dismiss the purchase progress that case 3 shows, and case 0 shows
 * the error state.
 */
package app.bookdetail2

import android.widget.Toast
import androidx.work.WorkInfo
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import app.model.ChapterDownloadList
import app.model.User
import app.data.Counter
import app.data.AppHelper
import app.network.ApiService
import com.fentalix.app.FunctionAdapter
import app.network.rx.LambdaAdapter
import app.binding.DownloadDialogBinding
import android.content.Intent
import com.fentalix.app.ui.download.manage.ChapterDownloadManageActivity

/**
 * caseId fixes the behaviour at construction, while value is cast to a type that depends on the
 * case, so pairing a case with the wrong value type fails with a ClassCastException.
 */
class DownloadFragmentConsumer(private val fragment: DownloadChapterFragment, private val caseId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        when (caseId) {
            0 -> {
                fragment.statusHelper?.showError()
            }
            1 -> {
                if (fragment.purchaseViewModel.isShowing) {
                    fragment.purchaseViewModel.dismiss()
                }
                // With the auto-load switch on, the current chapter goes straight into
                // startDownload; otherwise the book detail is requested again, a toast is shown
                // and the host activity is closed.
                if ((fragment.binding as DownloadDialogBinding).autoLoadSwitch.isChecked) {
                    val item = fragment.chapterItem
                    if (item != null) {
                        fragment.startDownload(item)
                    }
                } else {
                    val viewModel = fragment.viewModel
                    // The subscription is held in the view model's disposables, not by this
                    // fragment, which finishes a few steps later.
                    viewModel.disposables.add(viewModel.repository.getBookDetail(viewModel.bookId, false).subscribe())
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.download_success_unlock)
                    )
                    fragment.requireActivity().finish()
                }
            }
            2 -> {
                // value must be a Pair whose second element is a CharSequence; the first element
                // is not used.
                val pair = value as Pair<*, *>
                if (fragment.purchaseViewModel.isShowing) {
                    fragment.purchaseViewModel.dismiss()
                }
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), pair.second as CharSequence)
            }
            3 -> {
                val item = fragment.chapterItem
                if (item != null) {
                    val id = item.chapterId
                    val user = fragment.userAccount
                    // Nothing happens while userAccount is null; case 5 is what sets it here.
                    if (user != null) {
                        // Order matters: an already valid selection opens the download manager,
                        // then a chapter with count <= 0 downloads without payment, and only then
                        // is the balance checked. Example: coin 10, premium 5 and extraCoins 3 sum
                        // to 18, so realPrice 20 opens the payment dialog and realPrice 18 goes on
                        // to buy.
                        if (fragment.viewModel.isSelectionValid(item.chapterNum, id)) {
                            val context = fragment.requireContext()
                            context.startActivity(Intent(context, ChapterDownloadManageActivity::class.java).putExtra("book_id", fragment.bookId))
                            fragment.activity?.finish()
                        } else if (item.count <= 0) {
                            fragment.startDownload(item)
                        } else if (user.coin + user.premium + fragment.extraCoins < item.realPrice) {
                            AppHelper.newPaymentDialog(
                                source = fragment.bookId.toString(),
                                sourcePage = "download_chapter"
                            ).show(fragment.childFragmentManager, "PaymentDialogFragment")
                        } else {
                            // The guard keeps a repeated tap from showing the progress a second
                            // time.
                            if (!fragment.purchaseViewModel.isShowing) {
                                fragment.purchaseViewModel.show()
                            }
                            val viewModel = fragment.viewModel
                            val startChapterId = fragment.startChapterId
                            val repository = viewModel.repository
                            val bookId = viewModel.bookId
                            // The api is cast to ApiService to reach batchSubscribeChapters, which
                            // is called with the book id, the selected chapter id, 1 and the
                            // fragment's startChapterId.
                            val downloadRequest = (repository.store.remote.api as ApiService)
                                .batchSubscribeChapters(bookId, id, 1, startChapterId)
                            // fromSingle discards the response and keeps only success or failure.
                            // On success, the user info is fetched again and saved to the store,
                            // and any failure of that fetch is dropped by the empty error handler.
                            val completable = io.reactivex.Completable.fromSingle(downloadRequest)
                                .doOnComplete { repository.store.remote.api.fetchUserInfo().subscribe({ repository.store.saveUser(it) }, { }) }
                            // The error-resume function is placed ahead of doOnComplete and
                            // doOnError, so those callbacks see the stream after any replacement
                            // it makes.
                            val disposable = completable.onErrorResumeNext(FunctionAdapter(Counter(25), 24) as io.reactivex.functions.Function<Throwable, io.reactivex.CompletableSource>).doOnComplete(FeedbackTaskRunnable(viewModel, 8))
                                .doOnError(LambdaAdapter(DownloadChapterCallback(viewModel, 5), 16))
                                .subscribe()
                            // Nothing runs until subscribe(); the returned Disposable is kept with
                            // the view model's other subscriptions.
                            viewModel.disposables.add(disposable)
                        }
                    }
                }
            }
            4 -> {
                // A null value does nothing. The toast naming the book appears only when the work
                // state is SUCCEEDED, not on intermediate progress updates.
                val workInfo = value as WorkInfo?
                if (workInfo != null) {
                    workInfo.progress.getFloat("PROGRESS", 0.0f)
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        Toast.makeText(
                            fragment.context,
                            fragment.getString(R.string.download_has_been_successfully, fragment.bookName),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            5 -> {
                // Case 5 updates the coin and gem labels and then styles the unlock button using
                // the same checks as case 3.
                val user = value as User
                fragment.userAccount = user
                val coin = user.coin
                (fragment.binding as DownloadDialogBinding).tvCoinValue.text = coin.toString()
                val premium = user.premium
                (fragment.binding as DownloadDialogBinding).tvGemsValue.text = premium.toString()
                val item = fragment.chapterItem
                if (item != null) {
                    // A valid selection gets the check-downloads label with accent text on a light
                    // background. A free chapter gets the download label, and a short balance
                    // (coin + premium + extraCoins < realPrice) gets the get-coins label.
                    // Otherwise the unlock label is used. The last three all use an accent
                    // background with white text.
                    if (fragment.viewModel.isSelectionValid(item.chapterNum, item.chapterId)) {
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock.text =
                            fragment.getString(R.string.to_check_downloads)
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setTextColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setBackgroundColor(fragment.resources.getColor(R.color.color_FFDDBAFF))
                    } else if (item.count <= 0) {
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock.text =
                            fragment.getString(R.string.detail_download)
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setTextColor(fragment.resources.getColor(R.color.white))
                    } else if (coin + premium + fragment.extraCoins < item.realPrice) {
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock.text =
                            fragment.getString(R.string.subscribe_button_get_coins)
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setTextColor(fragment.resources.getColor(R.color.white))
                    } else {
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock.text =
                            fragment.getString(R.string.chapter_download_unlock)
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).chapterDownloadUnlock
                            .setTextColor(fragment.resources.getColor(R.color.white))
                    }
                }
            }
            else -> {
                // value must be a ChapterDownloadList. dedicatedPremium is both shown as the
                // voucher balance and stored in extraCoins, which cases 3 and 5 add to the user's
                // coin and premium.
                val downloadList = value as ChapterDownloadList
                fragment.extraCoins = downloadList.dedicatedPremium
                (fragment.binding as DownloadDialogBinding).tvVoucherValue.text =
                    downloadList.dedicatedPremium.toString()
                val items = downloadList.data
                // An empty list shows the empty state and leaves the adapter and chapter binding
                // as they were. Otherwise selectedPosition indexes the new list, so it must be
                // within its bounds or the lookup throws.
                if (items.isNotEmpty()) {
                    fragment.adapter.setNewData(items)
                    fragment.bindChapterInfo(items[fragment.adapter.selectedPosition])
                    fragment.statusHelper?.showContent()
                } else {
                    fragment.statusHelper?.showEmpty()
                }
            }
        }
        // Every case reaches this line, which satisfies the Function1 contract.
        return Unit
    }
}
