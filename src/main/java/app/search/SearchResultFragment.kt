/*
 * Shows search results for a keyword in a RecyclerView driven by SearchResultController, with
 * paging, a status layout and a filter button. The keyword comes from the fragment arguments or,
 * while the fragment is resumed, from SearchEvent posts on EventBus, and each is passed to
 * SearchViewModel.search. onViewCreated wires the controller, visibility tracking and click
 * listeners, then subscribes on the main thread to four view-model subjects, each routed to
 * SearchResultObserver with its own kind and held in the fragment's disposables. Lazy fields build
 * the filter layout, view model, empty-state adapter and exposure view model on first use.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.sqlite.db.framework.Function4Router
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.search.SearchActivity
import com.fentalix.app.ui.search.result.SearchResultController
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.SearchResultBinding
import com.fentalix.app.ui.search.result.SearchFilterLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import com.fentalix.app.ConsumerLambda
import scheduler.SchedulerProvider
import app.ui.StatusLayoutObserver

/**
 * Implements ScreenAutoTracker, so the screen is reported with the name and properties from
 * getScreenUrl and getTrackProperties.
 */
class SearchResultFragment : BaseBindingFragment<SearchResultBinding>(), ScreenAutoTracker {

    val loadingModelLazy = lazy { ArrayList<Any?>() }
    /**
     * SearchComponentFactory kind 0 is invoked inside the lazy block and cast, so the layout is
     * only built on first access; kinds 1 and 2 are passed as the initializer itself.
     */
    val keywordsLazy = lazy { SearchComponentFactory(this, 0)() as SearchFilterLayout }
    val viewModelLazy = lazy(SearchComponentFactory(this, 1))

    val hotLazy = lazy { com.fentalix.app.ui.search.result.SearchEmptyRecommendAdapter() }
    val recommendLazy = lazy(SearchComponentFactory(this, 2))

    /**
     * Kind 0 gives a new EpoxyVisibilityTracker. It is created on first use and attached to the result list in
     * onViewCreated.
     */
    val suggestionsLazy = lazy(ProviderFactory(0))

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadMoreListener: FragmentLoadMoreListener

    lateinit var mStateHelper: StatusLayoutObserver

    /**
     * Assigned in onViewCreated together with the local of the same name.
     */
    lateinit var controller: SearchResultController
    /**
     * Empty until onCreate reads the arguments or a non-empty SearchEvent arrives.
     */
    var keyword: String = ""
    var pendingQuery = ""

    /**
     * Casts the lazy value on each read; the view model itself is created once.
     */
    val viewModel: SearchViewModel
        get() = viewModelLazy.value as SearchViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchResultBinding {
        val view = inflater.inflate(R.layout.search_result_frag, container, false)
        return SearchResultBinding.bind(view)
    }

    /**
     * The back callback is registered with the fragment as lifecycle owner, so the dispatcher
     * drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            keyword = it.getString("args_keyword", "")
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            SearchBackCallback(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set on the controller before its adapter is attached to the list below.
        val controller = SearchResultController().also { this.controller = it }
        controller.setOnBookItemClickedListener(Function4Router(this, 6))
        controller.setOnBookItemVisibleChangeListener { visible, sensorData, isBatch ->
            (recommendLazy.value as app.quasalix.ExposureViewModel).trackBook(visible, "search", sensorData, isBatch)
        }
        controller.setMFlItemClick(app.dispatch3.DelegatingFunction(this, 3))
        (suggestionsLazy.value as EpoxyVisibilityTracker).partialImpressionThresholdPercentage = 75
        (suggestionsLazy.value as EpoxyVisibilityTracker).attach(binding.searchResultList)
        binding.searchResultList.run {
            // With no item animator, list updates appear without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            // The scroll listener receives the layout manager assigned just above; the fallback
            // only applies if that were null.
            loadMoreListener =
                FragmentLoadMoreListener(
                    this@SearchResultFragment,
                    layoutManager ?: LinearLayoutManager(requireContext()),
                    8
                )
                    .apply { addOnScrollListener(this) }
        }
        binding.searchResultStatus.run {
            // Bound to viewLifecycleOwner, so it follows the view's lifecycle rather than the
            // fragment's.
            mStateHelper = StatusLayoutObserver(this).apply {
                val lifecycleOwner = viewLifecycleOwner
                owner = lifecycleOwner
                lifecycleOwner.lifecycle.addObserver(this)
                showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    SearchFragmentClickListener(this@SearchResultFragment, 0)
                )
            }
        }
        binding.searchFilter.setOnClickListener(SearchFragmentClickListener(this, 1))
        binding.searchResultStatus.emptyRecommendView?.setOnClickListener(SearchFragmentClickListener(this, 2))
        binding.searchResultStatus.setOnClickListener(SearchFragmentClickListener(this, 3))
        // The first search uses the keyword read in onCreate, which is empty when no argument was
        // given.
        viewModel.search(keyword)

        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION

        val resultSubject = viewModel.loadingSubject
        // Each subject is exposed as an observable and delivered on the main thread; kinds 0, 1
        // and 2 of SearchResultObserver handle loading, results and page state.
        val resultSource = androidx.room.util.SharedHelpers.hideObservable(resultSubject, resultSubject).observeOn(SchedulerProvider.mainThread())
        disposables.add(
            resultSource.doOnNext(ConsumerLambda(SearchResultObserver(this, 0), 17)).subscribe()
        )

        val pageSubject = viewModel.resultSubject
        val pageSource = androidx.room.util.SharedHelpers.hideObservable(pageSubject, pageSubject).observeOn(SchedulerProvider.mainThread())
        disposables.add(
            pageSource.doOnNext(ConsumerLambda(SearchResultObserver(this, 1), 18)).subscribe()
        )

        val stateSubject = viewModel.pageStateSubject
        val stateSource = androidx.room.util.SharedHelpers.hideObservable(stateSubject, stateSubject).observeOn(SchedulerProvider.mainThread())
        disposables.add(
            stateSource.doOnNext(ConsumerLambda(SearchResultObserver(this, 2), 19)).subscribe()
        )

        val actionSubject = viewModel.hintSubject
        // Unlike the three streams above, this one uses asObservable and passes explicit error and
        // completion handlers to subscribe.
        val actionSource = androidx.room.util.SharedHelpers.asObservable(actionSubject, actionSubject).observeOn(SchedulerProvider.mainThread())
        disposables.add(
            actionSource.subscribe(
                ConsumerLambda(SearchResultObserver(this, 3), 20),
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                emptyAction
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means SearchEvents posted while the
        // fragment is paused are not received.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        // An empty keyword leaves the current keyword and search unchanged.
        if (event.keyword.isEmpty()) return
        keyword = event.keyword
        viewModel.search(event.keyword)
    }

    fun updateSelectedState() {
        // Any one of the three filters being set marks the button selected; all three null clears
        // it.
        binding.searchFilter.isSelected = viewModel.filter != null
                || viewModel.minFilter != null
                || viewModel.maxFilter != null
    }

    override fun getScreenUrl() = "search"

    override fun getTrackProperties(): JSONObject = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "search")

    companion object {
        /** The keyword is read back in onCreate as "args_keyword". */
        fun newInstance(keyword: String) = SearchResultFragment().apply {
            // The key matches the one onCreate reads, with an empty string as its default.
            arguments = Bundle().apply { putString("args_keyword", keyword) }
        }
    }
}
