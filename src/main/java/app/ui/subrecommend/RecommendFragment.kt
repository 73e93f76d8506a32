/*
 * Shows one channel's recommendation list. RecommendViewModel loads the page, and
 * RecommendStateHandler renders the refresh and load-more results on the main thread. The
 * collaborators sit behind lazy properties built by RecommendProvider, so each is created on first
 * access and then reused. onViewCreated must set up mStateHelper before subscribing, because the
 * handlers call it. It must also set the recycler view's layout manager before getLoadMoreListener
 * is first read, because that provider reads the layout manager.
 */
package app.ui.subrecommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.dispatch3.OffsetItemDecoration
import app.binding.ListPageBinding
import group.deny.ad.admob.AdInitLambda
import app.ui.subrecommend.EventForwarder
import app.ui.StatusLayoutObserver
import io.reactivex.android.schedulers.AndroidSchedulers

class RecommendFragment : BaseBindingFragment<ListPageBinding>() {
    /**
     * Assigned only in onViewCreated. The click listeners and state handlers read it, so reaching
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: StatusLayoutObserver
    /**
     * The first access creates RecommendViewModel, whose init already starts loadData.
     */
    val viewModelLazy: Lazy<Any> = lazy(RecommendProvider(this, 2))
    /**
     * Holds the "channel_id" argument, or an empty string when it is absent.
     */
    val channelIdLazy: Lazy<Any> = lazy(RecommendProvider(this, 3))
    val exposureViewModelLazy: Lazy<Any> = lazy(RecommendProvider(this, 4))
    val visibilityTrackerLazy: Lazy<Any> = lazy(AdInitLambda(3))
    val controllerLazy: Lazy<Any> = lazy(RecommendProvider(this, 0))
    val loadMoreListenerLazy: Lazy<Any> = lazy(RecommendProvider(this, 1))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListPageBinding {
        // The layout is inflated with a null parent, so it is not attached here; the base class
        // takes the returned binding.
        val bind = ListPageBinding.bind(inflater.inflate(R.layout.sub_recommend_fragment, null, false))
        return bind
    }

    fun getController(): HomeController {
        return controllerLazy.value as HomeController
    }

    fun getLoadMoreListener(): LoadMoreRecyclerViewScrollListener {
        return loadMoreListenerLazy.value as LoadMoreRecyclerViewScrollListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusLayout = binding!!.statusLayout
        val statusLayoutObserver = StatusLayoutObserver(statusLayout)
        val owner = viewLifecycleOwner
        statusLayoutObserver.owner = owner
        owner.lifecycle.addObserver(statusLayoutObserver)
        val string = getString(R.string.there_is_nothing)
        statusLayoutObserver.showEmptyDetail(R.drawable.img_list_empty_state, string)
        val string2 = getString(R.string.something_went_wrong)
        // The retry button on the error view uses RecommendClickListener type 0.
        statusLayoutObserver.showErrorWithRetry(string2, RecommendClickListener(this, 0))
        mStateHelper = statusLayoutObserver
        // The refresh spinner is cleared by the type 0 handler on success or error.
        binding!!.refreshLayout.setOnRefreshListener { (viewModelLazy.value as RecommendViewModel).loadData() }
        binding!!.toolbar.setNavigationOnClickListener(RecommendClickListener(this, 1))
        (visibilityTrackerLazy.value as EpoxyVisibilityTracker).partialImpressionThresholdPercentage = 75
        val visibilityTracker = visibilityTrackerLazy.value as EpoxyVisibilityTracker
        visibilityTracker.attach(binding!!.recyclerView)
        val epoxyRecyclerView = binding!!.recyclerView
        epoxyRecyclerView.itemAnimator = null
        // Each row has 12 spans, and the controller's lookup gives each model its share. A model
        // of span size 4, for example, fills a third of a row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 12)
        gridLayoutManager.spanSizeLookup = getController().spanSizeLookup
        epoxyRecyclerView.layoutManager = gridLayoutManager
        epoxyRecyclerView.adapter = getController().adapter
        epoxyRecyclerView.addItemDecoration(OffsetItemDecoration(10))
        // Reading the listener here, after the layout manager is set, lets it capture this grid
        // rather than the provider's fallback.
        epoxyRecyclerView.addOnScrollListener(getLoadMoreListener())

        // page refresh results are rendered on the main thread
        val refreshSubject = (viewModelLazy.value as RecommendViewModel).refreshSubject
        val refreshStream = androidx.room.util.SharedHelpers.asObservable(refreshSubject, refreshSubject).observeOn(AndroidSchedulers.mainThread())
        val refreshHandler = RecommendStateHandler(this, 0)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Throwable>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // The subscription is passed to addDisposables so it is released together with the
        // fragment's other subscriptions.
        addDisposables(refreshStream.doOnNext(refreshHandler).subscribe())

        // load-more results are rendered on the main thread
        val loadMoreSubject = (viewModelLazy.value as RecommendViewModel).loadMoreSubject
        val loadMoreStream = androidx.room.util.SharedHelpers.hideObservable(loadMoreSubject, loadMoreSubject).observeOn(AndroidSchedulers.mainThread())
        val loadMoreHandler = RecommendStateHandler(this, 1)
        // Load-more results only append to or end the list, and never switch the status layout.
        addDisposables(loadMoreStream.doOnNext(loadMoreHandler).subscribe())
    }
}
