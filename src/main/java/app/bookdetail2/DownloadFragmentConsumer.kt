package app.bookdetail2

import android.widget.Toast
import androidx.work.WorkInfo
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import com.elritix.data.RepositoryAction
import app.model.ChapterDownloadList
import app.model.User
import app.data.LambdaFunction
import app.data.PaymentDialogFragment
import app.network.ApiService
import com.fentalix.app.FunctionAdapter
import app.network.rx.LambdaAdapter
import app.binding.DownloadDialogBinding
import z4.EventBus

/**
 * Handles the fragment's results, chosen by caseId; always returns Unit.
 */
class DownloadFragmentConsumer(private val fragment: DownloadChapterFragment, private val caseId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        when (caseId) {
            0 -> {
                fragment.mStateHelper.showError()
            }
            // If the download box is ticked, the selected item is downloaded. Otherwise a success
            // message is shown and the activity is closed.
            1 -> {
                if (fragment.getLoadingDialog().isShowing) {
                    fragment.getLoadingDialog().dismiss()
                }
                if ((fragment.binding as DownloadDialogBinding).downloadCheckBox.isChecked) {
                    val item = fragment.selectedItem
                    if (item != null) {
                        fragment.download(item)
                    }
                } else {
                    val viewModel = fragment.getViewModel()
                    viewModel.disposables.add(viewModel.repository.updateChapters(viewModel.bookId).f())
                    com.google.android.play.core.appupdate.c_2.u(
                        fragment.requireContext(),
                        fragment.getString(R.string.download_success_unlock)
                    )
                    fragment.requireActivity().finish()
                }
            }
            2 -> {
                // value must be a Pair whose second element is the message; any other type throws
                // ClassCastException.
                val pair = value as Pair<*, *>
                if (fragment.getLoadingDialog().isShowing) {
                    fragment.getLoadingDialog().dismiss()
                }
                com.google.android.play.core.appupdate.c_2.u(fragment.requireContext(), pair.second as CharSequence)
            }
            // Handles the download button. Order matters: already downloaded comes first, then
            // free, then not enough balance, then paid unlock.
            3 -> {
                val item = fragment.selectedItem
                if (item != null) {
                    val id = item.id
                    val user = fragment.user
                    // Nothing happens until both a selected item and a user are loaded.
                    if (user != null) {
                        if (fragment.getViewModel().isDownloaded(id, item.chapterCount)) {
                            val context = fragment.requireContext()
                            EventBus.startChapterDownloadManage(context, fragment.getBookId())
                            fragment.activity?.finish()
                        } else if (item.price <= 0) {
                            fragment.download(item)
                        } else if (user.coin + user.premium + fragment.extraBalance < item.discountPrice) {
                            PaymentDialogFragment.newInstance(
                                bookId = fragment.getBookId().toString(),
                                source = "download_chapter"
                            ).A(fragment.childFragmentManager, "PaymentDialogFragment")
                        } else {
                            // The dialog is shown before the request; cases 1 and 2 dismiss it.
                            if (!fragment.getLoadingDialog().isShowing) {
                                fragment.getLoadingDialog().show()
                            }
                            val viewModel = fragment.getViewModel()
                            val startChapterId = fragment.getStartChapterId()
                            val repository = viewModel.repository
                            val bookId = viewModel.bookId
                            val downloadRequest = (repository.remote.client.api as ApiService)
                                .downloadChapters(bookId, id, 1, startChapterId)
                            val completable = io.reactivex.Completable.fromSingle(downloadRequest)
                                .c(RepositoryAction(1, repository))
                            val disposable = completable.onErrorResumeNext(FunctionAdapter(LambdaFunction(25), 24)).c(FeedbackTaskRunnable(viewModel, 8))
                                .d(LambdaAdapter(ViewModelCallback(viewModel, 5), 16))
                                .e()
                            viewModel.disposables.add(disposable)
                        }
                    }
                }
            }
            4 -> {
                // A null WorkInfo is ignored, and the toast appears only on SUCCEEDED.
                val workInfo = value as WorkInfo?
                if (workInfo != null) {
                    workInfo.e.getFloat("PROGRESS", 0.0f)
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        Toast.makeText(
                            fragment.context,
                            fragment.getString(R.string.download_has_been_successfully, fragment.getBookName()),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Stores the user and sets the button label with the same branch order as case 3, so
            // the label matches what a click will do.
            5 -> {
                val user = value as User
                fragment.user = user
                val coin = user.coin
                (fragment.binding as DownloadDialogBinding).coinText.text = coin.toString()
                val premium = user.premium
                (fragment.binding as DownloadDialogBinding).premiumText.text = premium.toString()
                val item = fragment.selectedItem
                if (item != null) {
                    if (fragment.getViewModel().isDownloaded(item.id, item.chapterCount)) {
                        (fragment.binding as DownloadDialogBinding).downloadButton.text =
                            fragment.getString(R.string.to_check_downloads)
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setTextColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setBackgroundColor(fragment.resources.getColor(R.color.color_FFDDBAFF))
                    } else if (item.price <= 0) {
                        (fragment.binding as DownloadDialogBinding).downloadButton.text =
                            fragment.getString(R.string.detail_download)
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setTextColor(fragment.resources.getColor(R.color.white))
                    } else if (coin + premium + fragment.extraBalance < item.discountPrice) {
                        (fragment.binding as DownloadDialogBinding).downloadButton.text =
                            fragment.getString(R.string.subscribe_button_get_coins)
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setTextColor(fragment.resources.getColor(R.color.white))
                    } else {
                        (fragment.binding as DownloadDialogBinding).downloadButton.text =
                            fragment.getString(R.string.chapter_download_unlock)
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
                        (fragment.binding as DownloadDialogBinding).downloadButton
                            .setTextColor(fragment.resources.getColor(R.color.white))
                    }
                }
            }
            else -> {
                // extraBalance is stored first, so later balance checks in cases 3 and 5 include
                // it.
                val downloadList = value as ChapterDownloadList
                fragment.extraBalance = downloadList.extraBalance
                (fragment.binding as DownloadDialogBinding).extraBalanceText.text =
                    downloadList.extraBalance.toString()
                val items = downloadList.items
                if (items.isNotEmpty()) {
                    fragment.getDownloadAdapter().setNewData(items)
                    // selectedPosition must be a valid index into the new list, or this throws.
                    fragment.selectItem(items[fragment.getDownloadAdapter().selectedPosition])
                    fragment.mStateHelper.showContent()
                } else {
                    // An empty list shows the empty state and leaves the current selection
                    // unchanged.
                    fragment.mStateHelper.showEmpty()
                }
            }
        }
        return Unit
    }
}
