/*
 * Shows ranking categories as a tab list and the books of the selected category as a paged list,
 * each with its own status layout. onViewCreated builds the controller, status helpers, adapters
 * and scroll listener, then subscribes on the main scheduler to the view model's category subject
 * and book-list subject. A category success fills the tab adapter and calls loadRankings(1), which
 * requests the selected tab's rankId. Every subscription goes into disposables, and the visibility
 * tracker is attached in onResume and detached in onPause.
 */
package com.fentalix.app.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import app.model.Book2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.util.SharedHelpers
import androidx.sqlite.db.framework.Function4Router
import app.binding.RankingBinding2
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.gms.measurement.internal.OneShotTask
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.comment.dialog.FragmentResultDispatcher
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.ranking.adapter.RankingTabAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.RankingSelect
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import resource.EmptyState
import resource.LoadingState
import app.resource.NoMoreDataResource
import resource.SuccessState
import scheduler.UiSchedulers
import app.ui.StatusLayoutObserver

class RankingFragment2 : BaseBindingFragment<RankingBinding2>(),
    ScreenAutoTracker {

    val pageLazy = lazy(RankingFragmentLazyValues(this, 0))

    val rankingViewModelLazy = lazy(RankingFragmentLazyValues(this, 1))
    /**
     * Casts the lazy value on every access, so a wrong type fails here rather than when the lazy
     * value is created.
     */
    val rankingViewModel: RankingViewModel
        get() = rankingViewModelLazy.value as RankingViewModel
    val mainViewModelLazy = lazy(RankingFragmentLazyValues(this, 2))
    val mainViewModel: MainViewModel
        get() = mainViewModelLazy.value as MainViewModel
    val sharedLazy = lazy(RankingFragmentLazyValues(this, 3))
    val tabAdapterLazy = lazy(LibraryObjectFactory(16))
    val tabAdapter: RankingTabAdapter
        get() = tabAdapterLazy.value as RankingTabAdapter
    val visibilityTrackerLazy = lazy(LibraryObjectFactory(17))
    val visibilityTracker: EpoxyVisibilityTracker
        get() = visibilityTrackerLazy.value as EpoxyVisibilityTracker
    /**
     * These lateinit fields are assigned only in onViewCreated, so reading them before that
     * throws.
     */
    lateinit var secondaryStatusHelper: StatusLayoutObserver
    lateinit var mainStatusHelper: StatusLayoutObserver
    lateinit var rankingController: RankingController
    lateinit var loadMoreListener: FragmentLoadMoreListener
    lateinit var modelBuildListener: FragmentResultDispatcher
    val extraLazy = lazy(RankingFragmentLazyValues(this, 4))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RankingBinding2 {
        return RankingBinding2.bind(inflater.inflate(R.layout.ranking_frag, container, false))
    }

    /**
     * Marks a load as running; page 1 resets the has-more flag, while later pages instead show the
     * controller's load-more footer.
     */
    fun loadRankings(page: Int) {
        loadMoreListener.setIsLoadMore(true)
        if (page == 1) {
            loadMoreListener.setHasMoreData(true)
        } else {
            rankingController.showLoadMore()
        }
        val adapter = tabAdapter
        val list = adapter.data
        // With no tabs there is no selectedItem to read, so no request is made.
        if (list.isNotEmpty()) {
            rankingViewModel.getRankings(
                adapter.selectedItem.rankId, page
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the attach in onResume, so impressions are not tracked while the fragment is
        // paused.
        visibilityTracker.detach(binding!!.rankingFragmentList)
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.attach(binding!!.rankingFragmentList)
        val view = binding!!.root
        OneShotPreDrawListener.add(view, OneShotTask(view, 8, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rankingController = RankingController().apply {
            //监听布局item点击
            epoxyOnItemClickListener = { code, data, key, position -> Function4Router(this@RankingFragment2, 3).invoke(code, data, key, position) }
            bookItemVisibleChangeListener = { book, visible, position -> CommentDialogFunction(this@RankingFragment2, 3).invoke(book, visible, position) }
        }
        //数据更新监听
        modelBuildListener = FragmentResultDispatcher(this, 4)
        rankingController.addModelBuildListener(modelBuildListener)
        //第二层tab状态布局
        mainStatusHelper = StatusLayoutObserver(binding!!.rankingTabState).apply {
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                RankingClickListener(this@RankingFragment2, 0)
            )
            val lifecycleOwner = viewLifecycleOwner
            owner = lifecycleOwner
            // Registered on viewLifecycleOwner so the helper follows the view's lifecycle rather
            // than the fragment's.
            lifecycleOwner.lifecycle.addObserver(this)
        }
        //内容承载tab状态布局
        secondaryStatusHelper = StatusLayoutObserver(binding!!.rankingFragmentState).apply {
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                RankingClickListener(this@RankingFragment2, 1)
            )
            val lifecycleOwner = viewLifecycleOwner
            owner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(this)
        }
        binding!!.rankingTabList.adapter = tabAdapter
        // An item counts as partly seen once 75 percent of it is visible.
        visibilityTracker.partialImpressionThresholdPercentage = 75
        binding!!.rankingFragmentList.apply {
            // Turns off item animations, so rebuilt models swap in place.
            itemAnimator = null
            adapter = rankingController.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // layoutManager was just set to a LinearLayoutManager, so the GridLayoutManager
            // fallback is not reached here.
            loadMoreListener = FragmentLoadMoreListener(
                this@RankingFragment2,
                layoutManager ?: GridLayoutManager(requireContext(), 6),
                4
            )
            addOnScrollListener(loadMoreListener)
        }
        // The same listener type serves tab clicks and pull-to-refresh.
        tabAdapter.setOnItemClickListener(RankingListListener(this))
        binding!!.rankingFragmentRefresh.setOnRefreshListener(RankingListListener(this))
        //排行分类数据
        val rankingSubject = rankingViewModel.rankingSubject
        val subscribe = SharedHelpers.asObservable(rankingSubject, rankingSubject)
            .observeOn(UiSchedulers.main()).subscribe { resource ->
                when (resource.state) {
                    LoadingState.instance -> mainStatusHelper.showLoading()
                    SuccessState.instance -> {
                        mainStatusHelper.showContent()
                        // The tabs must be set before loadRankings(1), because it reads
                        // selectedItem from this new data.
                        tabAdapter.setNewData(resource.data as List<RankingSelect>)
                        loadRankings(1)
                    }
                    EmptyState.instance -> mainStatusHelper.showEmpty()
                    else -> mainStatusHelper.showError()
                }
            }
        disposables.add(subscribe)
        //业务内容承载体 数据加载
        val bookListSubject = rankingViewModel.errorSubject
        val bookListSubscribe = SharedHelpers.hideObservable(bookListSubject, bookListSubject)
            .observeOn(UiSchedulers.main()).subscribe { resource ->
                binding!!.rankingFragmentRefresh.isRefreshing = false
                // Any non-loading state ends the current load, so scrolling can start the next
                // one.
                if (resource.state != LoadingState.instance) {
                    loadMoreListener.setIsLoadMore(false)
                }
                when (resource.state) {
                    LoadingState.instance -> secondaryStatusHelper.showLoading()
                    SuccessState.instance -> {
                        secondaryStatusHelper.showContent()
                        // The data is the view model's accumulated item list, so the controller
                        // receives every page loaded so far together with the current rankId.
                        rankingController.setData(tabAdapter.selectedItem.rankId, resource.data as List<Book2>)
                    }
                    // Only stops further paging; the status layout keeps showing the content
                    // already loaded.
                    NoMoreDataResource -> loadMoreListener.setHasMoreData(false)
                    EmptyState.instance -> secondaryStatusHelper.showEmpty()
                    else -> secondaryStatusHelper.showError()
                }
            }
        disposables.add(bookListSubscribe)
        // Tab events arriving within 1000 ms after an accepted one are dropped; each accepted
        // event scrolls the book list back to the top.
        disposables.add(
            mainViewModel.tabObservable
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.main())
                .doOnNext {
                    binding!!.rankingFragmentList.scrollToPosition(0)
                }
                .subscribe()
        )
    }

    /**
     * Screen name reported to the analytics tracker.
     */
    override fun getScreenUrl(): String {
        return "main_ranking"
    }

    /**
     * Sends the same screen name as the title property.
     */
    override fun getTrackProperties(): JSONObject {
        return SharedHelpers.singleKeyProperties("\$title", "main_ranking")
    }
}
