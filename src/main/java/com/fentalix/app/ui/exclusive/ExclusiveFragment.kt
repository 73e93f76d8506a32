/*
 * Shows one channel's home feed as a 12-span Epoxy grid, driven by a HomeController and an
 * ExclusiveViewModel created for the channel_id argument. onViewCreated builds the controller,
 * wires the list, pull-to-refresh and load-more paging, then subscribes on the main thread to the
 * ViewModel's error, home page, more-recommends and top-tag streams and to the activity's
 * navigation clicks, adding each subscription to disposables. Controller visibility callbacks are
 * forwarded to SensorsAnalyticsViewModel, and an EpoxyVisibilityTracker is attached in onResume
 * and detached in onPause. The channel name doubles as the analytics screen URL and title.
 */
package com.fentalix.app.ui.exclusive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentHomeBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.State
import group.deny.fentalix.injection.RepositoryProvider
import org.json.JSONObject
import resource.ResourceStatus
import scheduler.SchedulerProvider
import a3.errorMessage
import a3.showToast
import java.util.concurrent.TimeUnit

class ExclusiveFragment : BaseBindingFragment<FragmentHomeBinding>(), ScreenAutoTracker {
    /**
     * Falls back to an empty string when the argument is absent; read on first use and handed to
     * the ViewModel factory, so it must be set before mViewModel is first touched.
     */
    private val channelId by lazy { arguments?.getString("channel_id") ?: "" }
    /**
     * Always carries the "channel_" prefix, e.g. channel_name "sports" gives "channel_sports", and
     * a missing argument gives just "channel_"; used for the controller, the analytics calls and
     * the screen tracking.
     */
    private val channelName by lazy { "channel_" + (arguments?.getString("channel_name") ?: "") }
    /**
     * Fragment-scoped, so it survives configuration changes and is built once with the channelId
     * argument.
     */
    private val mViewModel: ExclusiveViewModel by lazy {
        ViewModelProvider(
            this,
            ExclusiveViewModel.Factory(channelId)
        ).get(ExclusiveViewModel::class.java)
    }
    /**
     * Scoped to the activity rather than this fragment, so it is the same instance other screens
     * in the activity see; only its navigation click stream is used here.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        ).get(MainViewModel::class.java)
    }
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(
            this,
            SensorsAnalyticsViewModel.Factory()
        ).get(SensorsAnalyticsViewModel::class.java)
    }
    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }
    /**
     * Posted after a model build; it resets and re-runs visibility checks so impressions are
     * recomputed against the new models. If the fragment is detached or hidden it returns before
     * removing the listener, so the next build posts it again; after one full run the listener is
     * removed and later builds no longer trigger it.
     */
    private val runnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (isDetached || !isVisible) {
                    return
                }
                epoxyVisibilityTracker.clearVisibilityStates()
                epoxyVisibilityTracker.requestVisibilityCheck()
                exclusiveController.removeModelBuildListener(modelBuildListener)
            }
        }
    }


    private lateinit var exclusiveController: HomeController

    private lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    /**
     * Kept as a field so the runnable can unregister the same instance it was registered with.
     */
    private var modelBuildListener: OnModelBuildFinishedListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.bind(
            inflater.inflate(
                R.layout.home_frag,
                container,
                false
            )
        )
    }

    companion object {
        /**
         * Adapter position the list jumps to when a navigation click equal to 1 arrives.
         */
        const val INITIAL_POSITION = 0
    }

    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * Clears every controller callback so lambdas capturing this fragment and saViewModel stop
     * firing once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        exclusiveController.setOnBannerVisibleChangeListener(null)
        exclusiveController.setOnBookItemFullVisibleChangeListener(null)
        exclusiveController.setOnBookItemVisibleChangeListener(null)
        exclusiveController.setOnEpoxyItemClickedListener(null)
        exclusiveController.setOnTopTagBookItemVisibleChangeListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the attach in onResume so no impressions are reported while the screen is
        // not in the foreground.
        epoxyVisibilityTracker.detach(mBinding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(mBinding.homePageList)
        // Deferred until the next draw so visibility is measured on laid-out rows; clearing the
        // states first lets items already on screen be reported again after returning to the page.
        mBinding.root.doOnPreDraw {
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.i()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared home layout's rewards view is kept hidden on this screen.
        mBinding.homePageRewards.isVisible = false
        mStateHelper = DefaultStateHelper(mBinding.homePageStatus).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing),
            )
            // Retry from the full-screen error state reloads the home page.
            showErrorRetry(getString(R.string.something_went_wrong)) { mViewModel.requestHome() }
        }
        mBinding.homePageRefresh.setScollUpChild(mBinding.homePageList)
        // An item counts as partially seen once 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        exclusiveController = HomeController(channelName, RepositoryProvider.provideBookRepository()).apply {

            setOnEpoxyItemClickedListener(object : ItemClickListener {
            })
            setOnBookItemVisibleChangeListener { visible, sensorData ->
                saViewModel.onBookItemVisibleChange(
                    visible,
                    channelName,
                    sensorData
                )
            }
            setOnBookItemFullVisibleChangeListener { recommendId, isFullVisible, index ->
                saViewModel.onBookItemFullVisibleChange(
                    recommendId,
                    index,
                    channelName,
                    isFullVisible
                )
            }
            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, isFullVisible, eventId, groupId ->
                saViewModel.onBannerVisibleChange(
                    bannerType,
                    bannerId,
                    bannerPosition,
                    isFullVisible,
                    eventId,
                    groupId
                )
            }
            setOnTopTagBookItemVisibleChangeListener { isFullyVisible, bookId, tag ->
                saViewModel.onTopTagBookItemVisibleChange(
                    bookId,
                    isFullyVisible,
                    tag
                )
            }
            // Sets the field before the apply block returns, ahead of the outer assignment, so it
            // is already initialised when the build listener is registered.
            this@ExclusiveFragment.exclusiveController = this
            // Once models are built, refresh the visibility tracking
            modelBuildListener = OnModelBuildFinishedListener {
                // Posting defers the visibility refresh until the RecyclerView has handled the
                // freshly built models.
                mBinding.homePageList.post(runnable)
            }
            addModelBuildListener(modelBuildListener)
        }
        mBinding.homePageList.run {
            // No item animations, so replacing models does not animate rows.
            itemAnimator = null
            setDelayMsWhenRemovingAdapterOnDetach(1)
            // Twelve spans in total; the controller's lookup decides how many each model occupies.
            layoutManager =
                GridLayoutManager(requireContext(), 12).apply {
                    spanSizeLookup = exclusiveController.getSpanSizeLookup()
                }
            adapter = exclusiveController.getAdapter()
            g(object : RecyclerView.ItemDecoration() {
            })
            // The fallback six-span manager is used only if no layout manager were set; here the
            // twelve-span one is passed.
            loadMoreListener = object : LoadMoreRecyclerViewScrollListener(
                layoutManager ?: GridLayoutManager(requireContext(), 6)
            ) {
                override fun loadMoreData() {
                    requestMoreRecommends()
                }
            }
            j(loadMoreListener)
        }
        // The refresh spinner is stopped later by the Success or Error branch of the home page
        // stream.
        mBinding.homePageRefresh.setOnRefreshListener {
            mViewModel.requestHome()
        }

        // Observe errors
        val error = mViewModel.error.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { resource ->
                if (resource.status is ResourceStatus.Error) {
                    // Every error the ViewModel emits on this stream is shown as a toast.
                    val status = resource.status as ResourceStatus.Error
                    requireContext().showToast(
                        requireContext().errorMessage(status.message, status.errorCode)
                    )
                }
            }
        disposables.add(error)

        // Observe home page
        val homePage = mViewModel.homePage.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { resource ->
                when (resource.status) {
                    ResourceStatus.Success -> {
                        mBinding.homePageRefresh.isRefreshing = false
                        mBinding.homePageList.isFocusableInTouchMode = false
                        // Taking focus on the list after a load, with touch focus turned off for
                        // it.
                        mBinding.homePageList.requestFocus()

                        // A null payload leaves the state view as it was; an empty home page goes
                        // straight to paging recommendations instead of setting models.
                        resource.data?.let { homePage ->
                            if (homePage.isEmpty()) {
                                requestMoreRecommends()
                            } else {
                                exclusiveController.setHomePage(homePage)
                            }

                            mStateHelper.showContent()
                        }
                    }

                    ResourceStatus.Loading -> {
                        mStateHelper.showContent()
                    }

                    is ResourceStatus.Error -> {
                        mBinding.homePageRefresh.isRefreshing = false
                        val errorMessage = requireContext().errorMessage(
                            resource.status.message,
                            resource.status.errorCode
                        )
                        // With nothing on screen the error replaces the list with a retry view;
                        // with content already shown only a toast appears so the content stays.
                        if (exclusiveController.adapter.itemCount == 0) {
                            mStateHelper.setErrorMessage(errorMessage)
                            mStateHelper.showError()
                        } else {
                            requireContext().showToast(errorMessage)
                        }
                    }

                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(homePage)

        // Observe there is more books to load
        val moreRecommends = mViewModel.moreRecommends.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { resource ->
                loadMoreListener.setIsLoadMore(false)
                when (resource.status) {
                    ResourceStatus.Success -> {
                        resource.data?.let { recommends ->
                            loadMoreListener.setHasMoreData(true)
                            exclusiveController.addMoreBooks(
                                recommends.books,
                                recommends.id
                            )
                        }

                    }

                    // Empty ends paging: the listener stops asking and the controller shows the
                    // end footer.
                    ResourceStatus.Empty -> {
                        loadMoreListener.setHasMoreData(false)
                        exclusiveController.showLoadMoreEnded()
                    }

                    is ResourceStatus.Error -> {
                        // Failure leaves hasMoreData unchanged, so scrolling can trigger the
                        // request again.
                        exclusiveController.showLoadMoreFailed()
                    }

                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(moreRecommends)

        // Observe main tab navigation clicks
        val clickNavigation = mainViewModel.clickNavigation()
            .h(1000L, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Only the value 1 scrolls to the top; other values pass through untouched.
                if (it == 1) {
                    mBinding.homePageList.o0(INITIAL_POSITION)
                }
            }
            .subscribe()
        disposables.add(clickNavigation)

        val topTagBookResult = mViewModel.topTagBookResult.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { resource ->
                when (resource.status) {
                    ResourceStatus.Success -> {
                        // The position comes from the ViewModel rather than the result; Error and
                        // Loading pass an empty list with their state instead of data.
                        exclusiveController.refreshTopBrireVel(
                            State.SUCCESS,
                            mViewModel.topTagPosition,
                            resource.data!!,
                        )
                    }

                    is ResourceStatus.Error -> {
                        exclusiveController.refreshTopBrireVel(
                            State.ERROR,
                            mViewModel.topTagPosition,
                            arrayListOf(),
                        )
                    }

                    ResourceStatus.Loading -> {
                        exclusiveController.refreshTopBrireVel(
                            State.LOADING,
                            mViewModel.topTagPosition,
                            arrayListOf(),
                        )
                    }

                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(topTagBookResult)
    }


    /**
     * Marks loading first so the scroll listener does not fire again while this request is in
     * flight, then shows the footer and passes the controller's current book count, e.g. 20 books
     * already loaded gives 20.
     */
    private fun requestMoreRecommends() {
        loadMoreListener.setIsLoadMore(true)
        exclusiveController.showLoadMore()
        mViewModel.requestMoreRecommends(exclusiveController.getMoreBooksSize())
    }

    /**
     * The channel name, e.g. "channel_sports", is reported as this screen's URL for automatic
     * screen tracking.
     */
    override fun getScreenUrl() = channelName

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        // The backslash keeps Kotlin from treating the dollar sign as a template, so the key is
        // literally $title.
        properties.put("\$title", channelName)
        return properties
    }
}
