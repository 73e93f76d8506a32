/*
 * Shows the list of unlocked records. onViewCreated builds the toolbar, list, pull-to-refresh and
 * page-state views, then renders the view model's resultSubject on the main thread. User actions
 * go to RecordClickListener and SubscribeRecordActionListener, which reach back through this
 * fragment into viewModel, recordAdapter and stateHelper. stateHelper is set in onViewCreated,
 * before any of these listeners can be triggered.
 */
package unlocked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.SubmitItemClickListener
import com.fentalix.app.ui.subscribe.record.SubscribeRecordAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.subscribe.record.SubscribeRecordViewModel
import kotlin.sequences.ResultCallback
import scheduler.MainThreadScheduler
import org.json.JSONObject
import app.search.ProviderFactory
import com.fentalix.app.FunctionAdapter
import app.ui.GridSpacingDecoration
import app.ui.StatusLayoutObserver
import util.DensityUtils

class SubscribeRecordFragment : BaseBindingFragment<RecordListBinding>(), ScreenAutoTracker {

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var stateHelper: StatusLayoutObserver

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes
     * while the fragment's scope lives.
     */
    val viewModel: SubscribeRecordViewModel by lazy {
        ViewModelProvider(this, SubscribeRecordViewModel.ViewModelFactory())[SubscribeRecordViewModel::class.java]
    }

    val recordAdapter: SubscribeRecordAdapter by lazy {
        // The cast throws ClassCastException if the factory returns another type. The adapter is
        // created once, on first use.
        ProviderFactory(20).invoke() as SubscribeRecordAdapter
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): RecordListBinding =
            RecordListBinding.bind(inflater.inflate(R.layout.subscribe_record_frag, parent, false))


    /**
     * Together with getTrackProperties, this names the screen for the Sensors screen auto-tracker.
     * The dollar sign in the title key is escaped so it stays literal.
     */
    override fun getScreenUrl(): String? {
        return "unlocked"
    }

    override fun getTrackProperties(): JSONObject? {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "unlocked")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toolbar
        binding!!.toolbar.title = getString(R.string.my_unlocked_title)
        // Type 0 makes the navigation button go back.
        binding!!.toolbar.setNavigationOnClickListener(RecordClickListener(this, 0))

        // record
        binding!!.recordListView.run {
            requireContext()
            setLayoutManager(LinearLayoutManager(requireContext()))
            // The spacing is 8dp on top and 16dp at the sides, converted to pixels and truncated
            // to whole pixels.
            val top = DensityUtils.dp2px(8.0f).toInt()
            val horizontal = DensityUtils.dp2px(16.0f).toInt()
            val decoration = GridSpacingDecoration(top, horizontal)
            addItemDecoration(decoration)
            adapter = recordAdapter
        }
        binding!!.recordRefresh.run {
            setScollUpChild(binding!!.recordListView)
        }

        binding!!.subPageState.run {
            // The helper observes viewLifecycleOwner rather than the fragment, so it follows the
            // view's lifecycle across recreations.
            stateHelper = StatusLayoutObserver(this)
            val owner = viewLifecycleOwner
            stateHelper.owner = owner
            owner.lifecycle.addObserver(stateHelper)
            // Type 1 makes retry clear the list and reload from 0.
            stateHelper.showErrorWithRetry(
                getString(R.string.something_went_wrong), RecordClickListener(this@SubscribeRecordFragment, 1))
            stateHelper.showEmptyDetail(
                R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        }

        recordAdapter.run {
            bindToRecyclerView(binding!!.recordListView)
            // Called after bindToRecyclerView because it needs the bound list to tell whether the
            // first page fills the screen.
            disableLoadMoreIfNotFullPage()
            binding!!.recordListView.addOnItemTouchListener(SubmitItemClickListener(this@SubscribeRecordFragment, 5))
            setOnItemChildClickListener(SubscribeRecordActionListener(this@SubscribeRecordFragment))
            // Each listener is a new instance, but they hold only this fragment, so they behave
            // alike.
            setOnLoadMoreListener(SubscribeRecordActionListener(this@SubscribeRecordFragment),
                binding!!.recordListView)
        }
        binding!!.recordRefresh.run {
            setOnRefreshListener(SubscribeRecordActionListener(this@SubscribeRecordFragment))
        }
        // view model
        val recordsSubject = viewModel.resultSubject
        val records = androidx.room.util.SharedHelpers.asObservable(recordsSubject, recordsSubject)
            .observeOn(MainThreadScheduler.get())
        val disposable = records.subscribe(
            FunctionAdapter(ResultCallback(this, 17), 13),
            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
            io.reactivex.internal.functions.Functions.EMPTY_ACTION
        )
        disposables.add(disposable)
    }
}
