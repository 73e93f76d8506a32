/*
 * Shows subscription records for one book in a pull-to-refresh list with paging. The book id and
 * the view model are resolved lazily through ViewModelInitializer on first use. onViewCreated
 * wires the list, status layout and toolbar, then passes refresh, load-more and item-child clicks
 * to SubscribeRecordListener. Records from the view model's recordsSubject are handed to
 * ResultCallback on the main thread.
 */
package app.mapping2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import app.search.ProviderFactory
import app.ui.GridSpacingDecoration
import app.ui.StatusLayoutObserver
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.subscribe.chaptersub.ChapterSubscribeAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.network.rx.LambdaAdapter
import util.DensityUtils
import util.WindowUtils
import kotlin.sequences.ResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers

@SensorsDataIgnoreTrackAppViewScreen
class SubscribeRecordFragment : BaseBindingFragment<RecordListBinding>() {

    /**
     * Read from the book_id argument; it is 0 when the fragment has no arguments.
     */
    val bookId by lazy {
        ViewModelInitializer(this, 0).invoke() as Int
    }

    /**
     * Reading this first also resolves bookId, since the factory needs it; the instance lives in
     * this fragment's ViewModelStore.
     */
    val viewModel by lazy {
        ViewModelInitializer(this, 1).invoke() as SubscribeRecordViewModel
    }

    val adapter by lazy {
        ProviderFactory(17).invoke() as ChapterSubscribeAdapter
    }

    /**
     * Assigned only in onViewCreated; the retry click reads it, so that click must not fire any
     * earlier.
     */
    lateinit var mStateHelper: StatusLayoutObserver

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        RecordListBinding.bind(inflater.inflate(R.layout.subscribe_record_frag, root, /* attachToRoot= */ false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.setWindow(requireActivity().window)
        binding!!.toolbar.title = getString(R.string.my_unlocked_title)

        binding!!.recordListView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recordListView.addItemDecoration(
            GridSpacingDecoration(
                DensityUtils.dp2px(14F).toInt(), DensityUtils.dp2px(0F).toInt()
            )
        )
        binding!!.recordListView.adapter = adapter

        binding!!.recordRefresh.setScollUpChild(binding!!.recordListView)
        // The observer follows the view lifecycle rather than the fragment's, so it tracks each
        // recreated view; retry goes to ToolbarClickListener mode 1, which empties the list and
        // requests from offset 0.
        mStateHelper = StatusLayoutObserver(binding!!.subPageState).also {
            val owner = viewLifecycleOwner
            it.owner = owner
            owner.lifecycle.addObserver(it)
            it.showErrorWithRetry(getString(R.string.something_went_wrong), ToolbarClickListener(this, 1))
        }
        binding!!.toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 0))

        // Binding must come first, because disableLoadMoreIfNotFullPage works on the adapter's
        // bound RecyclerView.
        adapter.bindToRecyclerView(binding!!.recordListView)
        adapter.disableLoadMoreIfNotFullPage()
        // One listener type serves refresh, item-child clicks and load-more, and each gets its own
        // instance.
        binding!!.recordRefresh.setOnRefreshListener(SubscribeRecordListener(this))
        binding!!.recordListView.addOnScrollListener(RecordScrollListener())

        adapter.onItemChildClickListener = SubscribeRecordListener(this)
        adapter.setOnLoadMoreListener(SubscribeRecordListener(this), binding!!.recordListView)

        val subject = viewModel.recordsSubject
        val observable = androidx.room.util.SharedHelpers.asObservable(subject, subject).observeOn(AndroidSchedulers.mainThread())
        val consumer = ResultCallback(this, 15)
        val consumer1 = LambdaAdapter(consumer, 20)
        observable.subscribe(consumer1, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
            .also {
                // Kept in the fragment's disposables so the subscription can be released along
                // with them.
                disposables.add(it)
            }
    }
}
