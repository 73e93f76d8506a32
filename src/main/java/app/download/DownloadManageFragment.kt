/*
 * Shows the download list for one book, lets the user select downloaded chapters and delete them,
 * and shows recommendations when the list is empty. Its view models and adapters are created
 * lazily through DownloadManageFactory and ProviderFactory. onViewCreated wires the toolbar, the
 * status layout and the RecyclerView, then subscribes to the view model's subjects and to click
 * streams. Each event is handed to a DownloadManageActions instance on the main thread, and those
 * actions read and change this fragment's members.
 */
package app.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DownloadListBinding
import app.quasalix.ExposureViewModel
import app.data.ActionCallback
import app.search.ProviderFactory
import app.ui.StatusLayoutObserver
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.download.manage.DownloadListEmptyRecommendAdapter
import com.fentalix.app.ui.download.manage.DownloadSelectAdapter
import com.fentalix.app.ui.feedback.submit.SubmitItemClickListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import org.json.JSONObject
import androidx.viewbinding.ViewBinding
import scheduler.MainThreadSchedulers
import com.jakewharton.rxbinding3.view.clicks

class DownloadManageFragment : BaseBindingFragment<DownloadListBinding>(), ScreenAutoTracker {

    /**
     * Resolved on first access and cached, so a change to the arguments after that point is not
     * seen.
     */
    val bookId by lazy {
        DownloadManageFactory(this, 0).invoke() as Int
    }
    val downloadViewModel by lazy {
        DownloadManageFactory(this, 1).invoke() as DownloadChapterListViewModel
    }
    val eventViewModel by lazy {
        DownloadManageFactory(this, 2).invoke() as ExposureViewModel
    }
    /**
     * One adapter instance holds the row data, the selected ids and positions, and the count
     * subject that the subscriptions below rely on.
     */
    val selectAdapter by lazy {
        ProviderFactory(18).invoke() as DownloadSelectAdapter
    }
    val emptyAdapter by lazy {
        ProviderFactory(19).invoke() as DownloadListEmptyRecommendAdapter
    }
    /**
     * Assigned only in onViewCreated; any action that touches it before then throws, so every
     * event subscription is set up after it.
     */
    lateinit var mStateHelper: StatusLayoutObserver

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadListBinding {
        return DownloadListBinding.bind(
            inflater.inflate(R.layout.download_manage_layout, container, false)
        )
    }

    /**
     * The selection is cleared whether edit mode is turned on or off, so entering select mode
     * always starts with nothing selected.
     */
    fun setSelectMode(select: Boolean) {
        binding.selectGroup.visibility = if (select) View.VISIBLE else View.GONE
        selectAdapter.editMode = select
        selectAdapter.clearSelection()
    }

    override fun getScreenUrl(): String {
        return "download_list"
    }

    override fun getTrackProperties(): JSONObject {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "download_list")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.inflateMenu(R.menu.download_manager_menu)
            // Both menu items start hidden; item 0 only appears once the chapter-list branch
            // receives a non-empty list.
            toolbar.menu.getItem(0).isVisible = false
            toolbar.menu.getItem(1).isVisible = false
            toolbar.setOnMenuItemClickListener(ActionCallback(this@DownloadManageFragment, 7))
            toolbar.setNavigationOnClickListener(DownloadManageClickListener(this@DownloadManageFragment, 0))
            // The status helper is bound to the view lifecycle rather than the fragment, and its
            // empty and error states, including the retry listener, are configured before any data
            // arrives.
            mStateHelper = StatusLayoutObserver(downloadListState).also {
                val lifecycleOwner = viewLifecycleOwner
                it.owner = lifecycleOwner
                lifecycleOwner.lifecycle.addObserver(it)
                it.showEmptyDetail(R.drawable.img_list_empty_state, "")
                it.showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    DownloadManageClickListener(this@DownloadManageFragment, 1)
                )
            }
            downloadList.layoutManager = LinearLayoutManager(requireContext())
            // The list and the empty-state grid use different adapters; selectAdapter is the one
            // whose data and selection the actions read.
            downloadList.adapter = selectAdapter
            downloadList.addOnScrollListener(DownloadScrollListener(this@DownloadManageFragment))
            downloadList.addOnItemTouchListener(SubmitItemClickListener(this@DownloadManageFragment, 4))
            downloadList.addOnItemTouchListener(DownloadCancelClickListener(this@DownloadManageFragment))
            // The selection count feeds branch 4 of DownloadManageActions, which updates
            // select-all and the delete control.
            val countSubject = selectAdapter.selectCountSubject.subject
            addDisposables(
                androidx.room.util.SharedHelpers.asObservable(countSubject, countSubject).observeOn(MainThreadSchedulers.mainThread()).subscribe(
                    ActionCallback(DownloadManageActions(this@DownloadManageFragment, 4), 9),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            )
            // Clicks on the select-all group go to index 6, which DownloadManageActions handles in
            // its default toggle branch.
            addDisposables(
                selectAllGroup.clicks().subscribe(
                    ActionCallback(DownloadManageActions(this@DownloadManageFragment, 6), 2),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            )
            // Chapter lists go to branch 1, which either fills the list or shows the
            // empty-recommend state.
            val chapterListSubject = downloadViewModel.chapterListSubject
            disposables.add(
                androidx.room.util.SharedHelpers.asObservable(chapterListSubject, chapterListSubject).observeOn(MainThreadSchedulers.mainThread()).doOnNext(ActionCallback(DownloadManageActions(this@DownloadManageFragment, 1), 3)).subscribe()
            )
            val downloadEventSubject = downloadViewModel.downloadEventSubject
            disposables.add(
                androidx.room.util.SharedHelpers.asObservable(downloadEventSubject, downloadEventSubject).observeOn(MainThreadSchedulers.mainThread()).subscribe(
                    ActionCallback(DownloadManageActions(this@DownloadManageFragment, 2), 4),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            )
            // Refresh events go to branch 3, which clears the selection, fixes menu visibility and
            // leaves select mode.
            val refreshSubject = downloadViewModel.refreshSubject
            addDisposables(
                androidx.room.util.SharedHelpers.hideObservable(refreshSubject, refreshSubject).observeOn(MainThreadSchedulers.mainThread()).doOnNext(ActionCallback(DownloadManageActions(this@DownloadManageFragment, 3), 5)).subscribe()
            )
            val scrollToSubject = downloadViewModel.scrollToSubject
            addDisposables(
                androidx.room.util.SharedHelpers.hideObservable(scrollToSubject, scrollToSubject).observeOn(MainThreadSchedulers.mainThread()).doOnNext(ActionCallback(DownloadManageActions(this@DownloadManageFragment, 5), 8)).subscribe()
            )
            // Delete taps go to branch 0, which asks for confirmation only when some rows are
            // selected.
            addDisposables(
                taskDelete.clicks().subscribe(
                    ActionCallback(DownloadManageActions(this@DownloadManageFragment, 0), 6),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            )
        }
    }
}
