/*
 * Shows one channel's recommendation feed in a 12-span grid driven by an Epoxy HomeController,
 * with pull-to-refresh, a status layout for empty and error states, and paged loading of more
 * books. In onViewCreated the fragment attaches the controller's adapter and a scroll listener to
 * the RecyclerView, then subscribes on the main thread to two view-model subjects.
 * recommendSubject fills the page and toolbar title, and moreRecommendsSubject appends books and
 * drives the load-more footer. Item clicks arrive at the controller's listener as a numeric code
 * plus a payload whose type is checked before navigating and logging analytics, while visibility
 * callbacks are forwarded to SensorsAnalyticsViewModel.
 */
package com.fentalix.app.ui.home.channel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.ui.reader_group.NavigationClickListener
import app.framework.common.ui.reader_group.extra.RetryClickListener
import binding.SubRecommendFragmentBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailLauncher
import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.home.SensorData
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.widgets.DefaultStateHelper
import a3.MessageMapper
import group.deny.app.analytics.Analytics
import group.deny.app.analytics.SensorsAnalytics
import group.deny.fentalix.injection.RepositoryProvider
import app.model.Banner
import app.model.Book
import model.BookDetailArgs
import model.BookSnapshot
import app.model.StoreRecommend
import navigation.ReportSubmitter
import resource.ResourceStatus
import scheduler.SchedulerProvider
import tracking.reportItemClick
import tracking.reportLinkClick

class ChannelRecommendFragment: BaseBindingFragment<SubRecommendFragmentBinding>() {
    /**
     * Assigned at the start of onViewCreated, before either subscription that calls it is created.
     */
    private lateinit var stateHelper: DefaultStateHelper

    /**
     * Created lazily on first access and scoped to the fragment rather than its view, so its
     * subjects outlive a destroyed view; the factory receives channelId, which is read at that
     * moment.
     */
    private val viewModel: ChannelRecommendViewModel by lazy {
        ViewModelProvider(
            this, ChannelRecommendViewModel.Factory(
                this.channelId
            )
        )[ChannelRecommendViewModel::class.java]
    }

    /**
     * Falls back to an empty string when the fragment has no arguments or no "channel_id" key.
     */
    private val channelId by lazy { arguments?.getString("channel_id") ?: "" }
    private val sensorsAnalyticsViewModel by lazy { ViewModelProvider(
        this,
        SensorsAnalyticsViewModel.Factory()
    )[SensorsAnalyticsViewModel::class.java] }


    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * Built once per fragment and reused for every view. The click listener matches its position
     * argument against the fixed codes 0, 1, 7, 8 and 9, each expecting its own payload type; any
     * other code does nothing.
     */
    private val channelController by lazy {
        HomeController(pageName = "ChannelRecommend", languageCode = RepositoryProvider.getUserLanguageTag()).apply {
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
                override fun onClick(position: Int, data: Any?, extra: String?, sensorData: SensorData?) {
                    when (position) {
                        0 -> {
                            if (data is String) {
                                // navigate returns false when it cannot handle the link, and then
                                // the login screen is opened instead; the link click is reported
                                // either way.
                                val success = ReportSubmitter().navigate(requireContext(), data, "channel")
                                reportLinkClick(data, "channel")
                                if (!success) {
                                    startActivity(
                                        Intent(
                                            requireContext(),
                                            LoginActivity::class.java
                                        )
                                    )
                                }
                            }
                        }
                        1 -> {
                            // The payload's first element must be the book id as a String,
                            // otherwise the cast throws.
                            if (data is Pair<*, *>) {
                                val bookId = data.first as String
                                val tags = ArrayList<Book>()
                                // A String second element is used as the position unchanged; a
                                // StoreRecommend supplies its own position and its books become
                                // the snapshot list. For example, a StoreRecommend at position 3
                                // with two books gives "3" and two snapshots, and any other type
                                // gives "0" with no snapshots.
                                val position = when (data.second) {
                                    is String -> {
                                        data.second as String
                                    }
                                    is StoreRecommend -> {
                                        val recommend = data.second as StoreRecommend
                                        tags.addAll(recommend.books)
                                        recommend.position.toString()
                                    }
                                    else -> "0"
                                }
                                val params =
                                    mapOf(Pair("position", position), Pair("book_id", bookId))
                                // A book without a cover gets an empty URL in its snapshot rather
                                // than being dropped.
                                BookDetailLauncher.prepare(
                                    position, BookDetailArgs(
                                        bookId,
                                        tags.map { BookSnapshot(it.cover?.url ?: "", it.id, it.title) }
                                    )
                                )
                                // bookId.toInt() requires a numeric id string and throws
                                // NumberFormatException otherwise.
                                ReaderActivity.launch(
                                    requireContext(),
                                    bookId.toInt(),
                                    source = "channel"
                                )
                                // When sensorData is null, both the section and item index are
                                // reported as 0.
                                SensorsAnalytics.trackItemClick(sensorData?.sectionIndex ?: 0, sensorData?.itemIndex ?: 0, position, "channel", bookId = bookId)
                            }
                            // Checked outside the Pair branch, so the item-click report is sent
                            // whenever extra is set, whatever the payload is.
                            if (extra != null) {
                                reportItemClick(extra, "channel")
                            }
                        }
                        7 -> {
                            // Banner taps navigate to the banner URL, log three analytics events,
                            // and fall back to the login screen when navigation fails.
                            if (data is Banner) {
                                val success =
                                    ReportSubmitter().navigate(
                                        requireContext(),
                                        data.url,
                                        "channel"
                                    )
                                val params = mapOf(
                                    Pair("position", this@ChannelRecommendFragment.channelId),
                                    Pair("url", data.url)
                                )
                                Analytics.mFbLogger.a(bundleOf(Pair("position", "channel")), "banner_click")
                                Analytics.mAnalytics.bannerClick("channel")
                                SensorsAnalytics.bannerClick(data.type, data.id, data.position, data.groupId)
                                if (!success) {
                                    startActivity(
                                        Intent(
                                            requireContext(),
                                            LoginActivity::class.java
                                        )
                                    )
                                }
                            }
                        }
                        // The tag analytics events fire for any non-null payload, but the tag list
                        // only opens for a Pair, whose two elements must both be Strings.
                        8 -> {
                            if (data != null) {
                                if (data is Pair<*, *>) {
                                    TagBookListActivity.start(requireContext(), data.first as String, data.second as String)
                                }
                                Analytics.mFbLogger.b("channel_list_tag_click")
                                Analytics.mAnalytics.channelListTagClick()
                            }
                        }
                        // The navigation result is ignored here, and the tag analytics events fire
                        // even when the payload is not a String.
                        9 -> {
                            if (data is String) {
                                ReportSubmitter().navigate(
                                    requireContext(),
                                    data,
                                    "channel"
                                )
                            }
                            Analytics.mFbLogger.a(bundleOf(Pair("position", "channel")), "tags_click")
                            Analytics.mAnalytics.tagsClick("channel")
                        }
                    }
                }
            })
            // Each visibility callback is passed on with "channel" as the page identifier.
            setOnBookItemVisibleChangeListener { position, sensorData ->
                sensorsAnalyticsViewModel.onBookVisibleChange(position, "channel", sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, isMaster, position ->
                sensorsAnalyticsViewModel.onBookFullVisibleChange(recommendId, position, "channel", isMaster)
            }
            setOnBannerVisibleChangeListener { bannerType, bannerID, bannerPosition, isEnd, eventId, groupID ->
                sensorsAnalyticsViewModel.onBannerVisibleChange(bannerType, bannerID, bannerPosition, isEnd, eventId, groupID)
            }
        }
    }

    /**
     * Built in onViewCreated for each new view, after the grid manager has been set, so it
     * tracks that 12-span manager. If built before that assignment, it would bind to a
     * separate 6-span manager the RecyclerView never uses.
     */
    private lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    /**
     * Uses whatever layout manager the RecyclerView already holds; the 6-span grid is only a
     * fallback when none has been set.
     */
    private fun createLoadMoreListener(): LoadMoreRecyclerViewScrollListener = run {
        object : LoadMoreRecyclerViewScrollListener(
            layoutManager = (mBinding.recyclerView.layoutManager
                ?: GridLayoutManager(requireContext(), 6))
        ) {
            override fun fetchMoreData() {
                // Calling loadMoreListener here is safe because this method only runs after the
                // listener has been assigned.
                loadMoreListener.setIsLoadMore(true)
                channelController.showLoadMore()
                // The offset is the number of extra books the controller already holds, so after
                // 20 appended books the next request asks for 10 starting at 20.
                viewModel.requestMoreRecommends(
                    pageSize = 10,
                    offset = channelController.getMoreBooksSize()
                )
            }
        }
    }

    /**
     * Inflated without a parent; the returned view is bound and handed back as the fragment's
     * root.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubRecommendFragmentBinding {
        return SubRecommendFragmentBinding.bind(inflater.inflate(R.layout.sub_recommend_fragment, null, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new helper is created for every view and tied to the view lifecycle, so it does not
        // outlive the view it controls.
        stateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorRetry(getString(R.string.something_went_wrong), RetryClickListener(this@ChannelRecommendFragment, 8))
        }
        mBinding.swipeRefresh.setOnRefreshListener(
            ChannelRefreshListener(this)
        )
        mBinding.toolbar.setNavigationOnClickListener(
            NavigationClickListener(this, 12)
        )
        // An item counts as partially visible once 75% of it is on screen; the tracker is attached
        // before the adapter is set.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.recyclerView)
        // Each row is 12 spans wide, and the controller's span lookup decides how many spans each
        // model takes.
        val manager = GridLayoutManager(requireContext(), 12)
        manager.spanSizeLookup = channelController.getSpanSizeLookup()
        mBinding.recyclerView.apply {
            // With no item animator, model updates from the controller are applied without change
            // animations.
            itemAnimator = null
            layoutManager = manager
            adapter = channelController.getAdapter()
            addItemDecoration(ChannelItemDecoration())
            loadMoreListener = createLoadMoreListener()
            addOnScrollListener(loadMoreListener)
        }
        // hide() exposes the subject only as an Observable, and observeOn moves handling to the
        // main thread because each branch touches views.
        val subRecommend = viewModel.recommendSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { state ->
                when (val status = state.status) {
                    // While loading, the content area stays visible, so earlier items remain on
                    // screen during a refresh.
                    ResourceStatus.Loading -> {
                        stateHelper.showContent()
                    }
                    // The title is set even when items are null, but content is shown only when an
                    // item list is present; the refresh spinner stops in both cases.
                    ResourceStatus.Success -> {
                        mBinding.toolbar.title = state.data?.title
                        state.data?.items?.let {
                            channelController.setHomePage(it)
                            stateHelper.showContent()
                        }
                        mBinding.swipeRefresh.isRefreshing = false
                    }
                    ResourceStatus.Empty -> {
                        mBinding.swipeRefresh.isRefreshing = false
                        stateHelper.showEmpty()
                    }
                    is ResourceStatus.Error -> {
                        mBinding.swipeRefresh.isRefreshing = false
                        // The error text is derived from the status message and code before the
                        // error view is shown.
                        stateHelper.setErrorMessage(
                            MessageMapper.getErrorMessage(
                                requireContext(),
                                status.message,
                                status.code
                            )
                        )
                        stateHelper.showError()
                    }
                }
            }
            .subscribe()
        // Handed to the base class's disposable collection so the subscription can be released
        // with the fragment.
        addDisposables(subRecommend)
        val moreRecommends = viewModel.moreRecommendsSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Every emission, Loading included, clears the loading flag set in fetchMoreData
                // before its status is handled.
                loadMoreListener.setIsLoadMore(false)
                when (it.status) {
                    ResourceStatus.Loading -> {

                    }

                    // On success the returned books are appended whenever data is non-null.
                    ResourceStatus.Success -> {
                        if (channelController.hasMoreBooks()) {
                            it.data?.let { books ->
                                channelController.addMoreBooks(books, "")
                            }
                        } else {
                            it.data?.let { books ->
                                channelController.addMoreBooks(books, "")
                            }
                        }
                    }

                    // An empty page tells the scroll listener there is no more data and shows the
                    // end-of-list footer.
                    ResourceStatus.Empty -> {
                        loadMoreListener.setHasMoreData(false)
                        channelController.showLoadMoreEnded()
                    }

                    is ResourceStatus.Error -> {
                        // On error only the failed footer is shown; the has-more flag is left
                        // unchanged.
                        channelController.showLoadMoreFailed()
                    }
                }
            }
            .subscribe()
        // Registered in the same way as the first subscription, so both are released together.
        addDisposables(moreRecommends)
    }
}
