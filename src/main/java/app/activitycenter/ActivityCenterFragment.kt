/*
 * Displays a paged list of activities in a refreshable RecyclerView, with a status layout for the
 * loading, empty and error states. The view model is built lazily from the local store and starts
 * loading as soon as it exists. onViewCreated wires the adapter, toolbar, retry, refresh and
 * load-more listeners. It then subscribes to the view model's eventSubject, so each delivered
 * resource reaches a ResultCallback on the main thread. A successful return for request code 100
 * clears the list and loads it again.
 */
package app.activitycenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityCenterBinding
import app.provider3.ServiceLocator
import com.fentalix.app.FunctionAdapter
import scheduler.SchedulerProvider
import app.ui.StatusLayoutObserver
import app.dispatch3.OffsetItemDecoration
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.activitycenter.ActivityAdapter
import com.fentalix.app.ui.feedback.submit.SubmitItemClickListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import io.reactivex.internal.functions.Functions
import org.json.JSONObject

class ActivityCenterFragment : BaseBindingFragment<ActivityCenterBinding>(), ScreenAutoTracker {

    /**
     * The first access constructs the view model, and its init block submits the first query at
     * once, so loading can begin before onViewCreated subscribes to eventSubject.
     */
    val viewModel by lazy { ActivityCenterViewModel(
               ServiceLocator.provideLocalStore(
           )
    ) }
    lateinit var mAdapter: ActivityAdapter
    lateinit var mStateHelper: StatusLayoutObserver
    var query = ""


    /**
     * The screen name and the title property are reported to the analytics SDK through
     * ScreenAutoTracker.
     */
    override fun getScreenUrl(): String {
        return "event_center"
    }

    override fun getTrackProperties(): JSONObject {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "event_center")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ActivityCenterBinding {
        return ActivityCenterBinding.bind(
            inflater.inflate(
                R.layout.activity_center_frag,
                parent,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered on the view lifecycle, which is shorter than the fragment's,
        // and the empty-state image and hint are set up once here.
        mStateHelper =
            StatusLayoutObserver(binding.statusLayout).apply {
                owner = viewLifecycleOwner
                viewLifecycleOwner.lifecycle.addObserver(this)
                showEmptyDetail(
                    R.drawable.bg_library_empty,
                    getString(R.string.actcenter_empty_hint)
                )
            }
        mAdapter = ActivityAdapter()
        mAdapter.bindToRecyclerView(binding.list)
        mAdapter.disableLoadMoreIfNotFullPage()
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = mAdapter
        binding.list.addItemDecoration(OffsetItemDecoration(16))
        // Type 0 makes the toolbar's navigation press go back. Type 1 makes the retry action show
        // loading and submit the empty query again.
        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this,0))
        mStateHelper.showErrorWithRetry(getString(R.string.error_hint_text_common), FragmentClickListener(this,1))
        binding.list.addOnItemTouchListener(SubmitItemClickListener(this,2))
        binding.refreshLayout.setOnRefreshListener(ReaderRequestFunction(this))
        mAdapter.setOnLoadMoreListener(ReaderRequestFunction(this), binding.list)
        // pages delivered by the view model are handled on the main thread
        val eventSubject = viewModel.eventSubject
        val observable = androidx.room.util.SharedHelpers.asObservable(eventSubject, eventSubject)
            .observeOn(SchedulerProvider.getMainThreadScheduler())
        val consumer = FunctionAdapter(kotlin.sequences.ResultCallback(this, 7), 6)
        disposables.add(
            observable.doOnNext(consumer).subscribe()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only request code 100 with RESULT_OK reloads. The status layout switches to loading,
            // the adapter is emptied so stale rows don't remain, and the empty query is
            // resubmitted.
            requestCode == 100 && resultCode == Activity.RESULT_OK -> {
                mStateHelper.showLoading()
                mAdapter.setNewData(emptyList())
                viewModel.submitQuery("")
            }
        }
    }

}
