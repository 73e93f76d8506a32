/*
 * Shows the batch subscribe record list. The ids and the view model come from LazyArgument, and
 * the adapter comes from a lazy factory. onViewCreated sets up the list, the toolbar, the status
 * layout with its retry and empty states, and the refresh and load-more listeners. It then
 * subscribes to the view model's stateSubject on the main thread.
 */
package app.viewmodel.batch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.subscribe.batchsubscribeLog.BatchSubscribeLogAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import emailchange.DelegatingCallback
import app.ui.GridSpacingDecoration
import app.ui.StatusLayoutObserver
import app.binding.RecordListBinding
import util.WindowUtils
import app.search.ProviderFactory
import util.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers

@SensorsDataIgnoreTrackAppViewScreen
class SubscribeRecordFragment : BaseBindingFragment<RecordListBinding>() {
    val bookId = lazy(LazyArgument(this, 0))
    val batchId = lazy(LazyArgument(this, 1))
    /**
     * Forcing viewModel also forces bookId and batchId, since the factory reads them.
     */
    val viewModel = lazy(LazyArgument(this, 2))
    private val logAdapter = lazy(ProviderFactory(12))
    /**
     * Set in onViewCreated; ClickHandler kind 0 reads it, so a retry before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: StatusLayoutObserver
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordListBinding
        = RecordListBinding.inflate(inflater, container, false)
    /**
     * Every call returns the same lazily created adapter, which RefreshLoadMoreListener also
     * reads.
     */
    fun getLogAdapter(): BatchSubscribeLogAdapter {
        return this.logAdapter.value as BatchSubscribeLogAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.setWindow(requireActivity().window)
        binding.toolbar.title = getString(R.string.my_unlocked_title)
        this.binding.recordListView.layoutManager = LinearLayoutManager(this.requireContext())
        this.binding.recordListView.addItemDecoration(GridSpacingDecoration(DensityUtils.dpToPx(8.0f).toInt(), DensityUtils.dpToPx(16.0f).toInt()))
        this.binding.recordListView.adapter = this.getLogAdapter()
        this.binding.recordRefresh.setScollUpChild(this.binding.recordListView)
        val localObserver = StatusLayoutObserver(this.binding.subPageState)
        localObserver.owner = this.viewLifecycleOwner
        this.viewLifecycleOwner.lifecycle.addObserver(localObserver)
        localObserver.showErrorWithRetry(getString(R.string.something_went_wrong), ClickHandler(this, 0))
        localObserver.showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        this.mStateHelper = localObserver
        this.binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 1))
        this.getLogAdapter().also { it.bindToRecyclerView(this.binding.recordListView) }
        // Must follow bindToRecyclerView, since the adapter checks the bound RecyclerView to
        // decide whether the first page fills the screen.
        this.getLogAdapter().disableLoadMoreIfNotFullPage()
        this.binding.recordRefresh.setOnRefreshListener(RefreshLoadMoreListener(this))
        // Using separate listener instances is fine, since both only forward to the shared view
        // model.
        this.getLogAdapter().setOnLoadMoreListener(RefreshLoadMoreListener(this), this.binding.recordListView)
        val stateSubject = (this.viewModel.value as BatchSubscribeViewModel).stateSubject
        // Errors on this stream are not handled here; ON_ERROR_MISSING passes them to
        // RxJavaPlugins' error handler.
        val subscription = androidx.room.util.SharedHelpers.asObservable(stateSubject, stateSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DelegatingCallback(kotlin.sequences.ResultCallback(this, 11), 20),
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION
            )
        // Kept in disposables so the subscription can be disposed together with the fragment's
        // other subscriptions.
        disposables.add(subscription)
    }
}
