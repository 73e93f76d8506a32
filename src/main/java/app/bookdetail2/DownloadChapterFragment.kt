/*
 * Shows a book's downloadable chapter batches, binds the chosen batch's price and unlock button,
 * and schedules background download work. onViewCreated subscribes on the main thread to the
 * shared view model's subjects and keeps every disposable. Each download-list emission refills the
 * adapter and re-binds the current chapterItem, so the button follows fresh data. startDownload
 * checks connectivity and picks a task state from navigator, listener and pendingIds. It then runs
 * a background task on the view model, enqueues unique WorkManager work with the book's arguments,
 * and shows a notice dialog. bindChapterInfo fills in the counts, price, visibilities and the
 * button's label and colors.
 */
package app.bookdetail2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.binding.DownloadDialogBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.DownloadTaskRunnable
import com.fentalix.app.R
import com.fentalix.app.ui.download.DownloadAdapter
import com.fentalix.app.ui.feedback.submit.SubmitItemClickListener
import com.fentalix.app.ui.library.LibraryBookTaskRunnable
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.dialog.NormalDialogFragment
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import app.dialog2.LoadingDialog
import app.model.ChapterDownloadItem
import app.model.User
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import app.ui.StatusLayoutObserver
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class DownloadChapterFragment : BaseBindingFragment<DownloadDialogBinding>(), ScreenAutoTracker {

    /** 书籍ID */
    val bookId: Int by lazy {
        // A missing argument yields 0. The id is passed to the worker input in startDownload.
        requireArguments().getInt("book_id", 0)
    }
    /** 书籍名称 */
    internal val bookName: String by lazy { requireArguments().getString("book_name", "") ?: "" }
    /** 最初章节ID */
    val startChapterId: Int by lazy { requireArguments().getInt("begin_chapter_id", 0) }

    /** 共享VM */
    val viewModel by lazy { DownloadFragmentSupplier(this, 5)() as BookDetailViewModel }
    /** 适配器 */
    internal val adapter: DownloadAdapter by lazy { DownloadAdapter() }
    /** 加载弹窗 viewmodel */
    val purchaseViewModel: LoadingDialog by lazy { DownloadFragmentSupplier(this, 6)() as LoadingDialog }

    /** 用户信息 */
    internal var userAccount: User? = null
    /** 当前绑定的章节 */
    internal var chapterItem: ChapterDownloadItem? = null
    /** 额外货币数 */
    internal var extraCoins: Int = 0
    /** 列表状态监听 */
    internal var statusHelper: StatusLayoutObserver? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadDialogBinding {
        return DownloadDialogBinding.bind(inflater.inflate(R.layout.chapter_download_frag, container, false))
    }

    override fun getScreenUrl(): String = "download_chapter"

    /**
     * The backslash stops Kotlin from treating $title as a string template, so the key is the
     * literal "$title".
     */
    override fun getTrackProperties(): JSONObject = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "download_chapter")

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The observer is added to viewLifecycleOwner, so it follows the view's lifecycle rather
        // than the fragment's. Its retry action is handled by DownloadFragmentClickListener mode
        // 1.
        statusHelper = StatusLayoutObserver(binding.subPageState).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            showEmptyDetail(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing),
            )
            showErrorWithRetry(getString(R.string.something_went_wrong), DownloadFragmentClickListener(this@DownloadChapterFragment, 1))
        }
        with(binding) {
            toolbar.title = getString(R.string.download_chapter)
            downloadListView.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@DownloadChapterFragment.adapter
                addOnItemTouchListener(SubmitItemClickListener(this@DownloadChapterFragment, 3))
            }
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

            val errorHandler = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
            val noOpAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
            val noOpConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()

            // throttleFirst passes only the first click in each 400 ms window. For example, taps
            // at 0, 150 and 450 ms let the 0 and 450 ms taps through. Each passed click goes to
            // DownloadFragmentConsumer mode 3.
            val clickDisposable = chapterDownloadUnlock.clicks().throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(
                { DownloadFragmentConsumer(this@DownloadChapterFragment, 3)(it) },
                errorHandler,
                noOpAction,
            )
            disposables.addAll(clickDisposable)

            val stateSubject = viewModel.stateSubject
            val stateDisposable = androidx.room.util.SharedHelpers.asObservable(stateSubject, stateSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext({ DownloadFragmentConsumer(this@DownloadChapterFragment, 5)(it) }).subscribe()

            //列表接口加载结果监听
            val downloadSubject = viewModel.downloadSubject
            // Each emitted ChapterDownloadList replaces the adapter's data. anim is true only once
            // a chapter has been bound, and the bound chapter is re-bound so the button reflects
            // the recomputed selected flags.
            val downloadDisposable = androidx.room.util.SharedHelpers.hideObservable(downloadSubject, downloadSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext({
                    adapter.setNewData(it.data)
                    adapter.anim = chapterItem is ChapterDownloadItem
                    chapterItem?.let(this@DownloadChapterFragment::bindChapterInfo)
                    //布局显示隐藏状态
                    if (adapter.itemCount > 0) statusHelper?.showContent()
                    else statusHelper?.showEmpty()
                }).subscribe()

            val progressSubject = viewModel.progressSubject
            // Pairs here come from DownloadChapterCallback mode 8 and are handed to
            // DownloadFragmentConsumer mode 0.
            val progressDisposable = androidx.room.util.SharedHelpers.hideObservable(progressSubject, progressSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext({ DownloadFragmentConsumer(this@DownloadChapterFragment, 0)(it) }).subscribe()

            val chapterSubject = viewModel.chapterSubject
            val chapterDisposable = androidx.room.util.SharedHelpers.hideObservable(chapterSubject, chapterSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext({ }).subscribe()

            val bookSubject = viewModel.bookSubject
            val bookDisposable = androidx.room.util.SharedHelpers.hideObservable(bookSubject, bookSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext({
                    // Pairs come from DownloadChapterCallback mode 5. A code of 0 shows nothing,
                    // and any other code shows its description as a toast.
                    if (it.first != 0) {
                        //提示信息
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), it.second)
                    }
                }).subscribe()

            disposables.addAll(stateDisposable, chapterDisposable, downloadDisposable, bookDisposable, progressDisposable)
            // A paid batch unlocked (FeedbackTaskRunnable kind 8) downloads or closes the screen.
            disposables.add(viewModel.completeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { DownloadFragmentConsumer(this@DownloadChapterFragment, 1)(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        // Emits on every resume, including when returning from another screen, not only on first
        // display.
        viewModel.debounceSubject.onNext(1)
    }

    /** 加载下载章节 */
    fun startDownload(item: ChapterDownloadItem) {
        // Without an active connected network, nothing is scheduled and the no_network toast is
        // shown instead.
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            val chapterId = item.chapterId
            // count is sent raw to the worker, while size goes to the view-model task. With 120
            // entries in chapterList, count -1 gives size 120, and count 10 gives size 10.
            val count = item.chapterNum
            // -1 表示全部章节
            val size = if (count == -1) viewModel.chapterList.size else count
            val navigator = viewModel.navigator
            // 0：无法开始，1：立即开始，2：加入等待
            val taskState: Int
            // Task state rules: with no navigator, a listener book is required; otherwise
            // navigator.downloadState must be 0. When allowed, an empty pendingIds gives 1 and a
            // non-empty one gives 2. For example, a null navigator, a set book and two pending
            // entries give 2.
            if (navigator == null) {
                val book = viewModel.listener
                if (book != null) {
                    taskState = if (viewModel.pendingIds.isEmpty()) 1 else 2
                    // Runs on the io scheduler without waiting; the subscription is held in the
                    // view model's disposables.
                    viewModel.disposables.add(
                        io.reactivex.Completable.fromAction(LibraryBookTaskRunnable(viewModel, book, chapterId, size, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
                    )
                } else {
                    taskState = 0
                }
            } else if (navigator.downloadState == 0) {
                taskState = if (viewModel.pendingIds.isEmpty()) 1 else 2
                viewModel.disposables.add(
                    io.reactivex.Completable.fromAction(DownloadTaskRunnable(viewModel, size, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
                )
            } else {
                taskState = 0
            }
            // State 0 shows the download_have_task toast and returns before any work is enqueued.
            if (taskState == 0) {
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), getString(R.string.download_have_task))
                return
            }
            val inputData = workDataOf(
                "book_id" to bookId,
                "book_name" to bookName,
                "count" to count,
                "end_chapter_id" to item.chapterId,
                "start_chapter_id" to startChapterId,
            )
            //下载章节队列名称
            val dataName = String.format("DownloadChaptersWorkerNovelCat", ":$bookId")
            //下载队列加入任务
            val workRequest = OneTimeWorkRequestBuilder<DownloadChaptersWorkerNovelCat>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .addTag(dataName)
                .build()
            // The work needs a connected network, and retries back off linearly from 10 s.
            // APPEND_OR_REPLACE chains this request after pending work under the same name, or
            // replaces a chain that has failed or been cancelled.
            androidx.work.WorkManager.getInstance(requireContext()).enqueueUniqueWork(dataName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
            //加入任务结果监听
            androidx.work.WorkManager.getInstance(requireContext()).getWorkInfoByIdLiveData(workRequest.id).observe(viewLifecycleOwner) {
                DownloadFragmentConsumer(this, 4)(it)
            }
            //提示对话框
            val dialogTitle = getString(R.string.download_chapter_notice_title)
            // State 1 says the download starts now, and state 2 says it waits behind pending
            // downloads.
            val dialogDesc = if (taskState == 1) {
                getString(R.string.download_chapter_notice_desc_start)
            } else getString(R.string.download_chapter_notice_desc_pending)
            val negative = getString(R.string.download_chapter_notice_negative)
            val positive = getString(R.string.download_chapter_notice_positive)
            NormalDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("dia_title", dialogTitle)
                    putString("dia_desc", dialogDesc)
                    putString("dia_negative", negative)
                    putString("dia_positive", positive)
                }
                // Both buttons only close the dialog, so it serves purely as a notice.
                cancelAction = {}
                confirmAction = {}
            }.show(childFragmentManager, "DownloadStartDialog")
        } else {
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(context, getString(R.string.no_network))
        }
    }

    /** 绑定章节信息 */
    fun bindChapterInfo(item: ChapterDownloadItem) {
        // Stored so that later downloadSubject emissions re-bind the same item.
        chapterItem = item
        with(binding) { //设置章节解锁数
            downloadUnlockNum.text = String.format(getString(R.string.download_chapter_unlock_nums), item.count)
            downloadUnlockCoin.text = item.realPrice.toString()
            // A count of 0 or less hides the unlock count, the price and the auto-load switch with
            // its description.
            val state = if (item.count > 0) View.VISIBLE else View.GONE
            downloadUnlockNum.visibility = state
            downloadUnlockCoin.visibility = state
            autoLoadSwitch.visibility = state
            autoLoadSwitchDesc.visibility = state
            // While userAccount is null, the unlock button keeps whatever text and colors it had
            // before.
            userAccount?.let { account ->
                chapterDownloadUnlock.run {
                    // Checks run in order: already-valid selection, then free batch, then
                    // affordability. With coin 30, premium 10 and extraCoins 5, the total is 45,
                    // so a realPrice of 50 shows get_coins_dia, while a price of 45 shows the
                    // unlock text.
                    when {
                        viewModel.isSelectionValid(item.chapterNum, item.chapterId) -> { //前往查看
                            text = getString(R.string.to_check_downloads)
                            setTextColor(resources.getColor(R.color.colorAccent))
                            setBackgroundColor(resources.getColor(R.color.color_FFDDBAFF))
                        }
                        item.count <= 0 -> { //非付费
                            text = getString(R.string.detail_download)
                            setBackgroundColor(resources.getColor(R.color.colorAccent))
                            setTextColor(resources.getColor(R.color.white))
                        }
                        account.coin + account.premium + extraCoins < item.realPrice -> {
                            text = getString(R.string.get_coins_dia) //获取硬币
                            setBackgroundColor(resources.getColor(R.color.colorAccent))
                            setTextColor(resources.getColor(R.color.white))
                        }
                        else -> {
                            text = getString(R.string.chapter_download_unlock)
                            setBackgroundColor(resources.getColor(R.color.colorAccent))
                            setTextColor(resources.getColor(R.color.white))
                        }
                    }
                }
            }
        }
    }
}
