/*
 * Shows the home feed in a 12-span grid built by HomeController, feeds it from view-model streams
 * and reports item impressions to analytics. onViewCreated creates the state helper, controller,
 * list and load-more listener, then subscribes on the main thread to the home page,
 * more-recommendations, top-tag, error and navigation streams and keeps every subscription in
 * disposables. Home page results switch the state helper between content, empty and error, while
 * load-more results update LoadMoreListener flags and the controller's footer. The visibility
 * tracker is attached in onResume and detached in onPause, and onDestroyView reads the lateinit
 * controller and state helper, so both must be set in onViewCreated first. The analytics
 * auto-tracker gets "home" as both the screen URL and the title.
 */
package com.fentalix.app.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.State
import databinding.HomeFragBinding
import group.deny.app.util.AppUtils
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import resource.Status
import util.getMessage
import a3.showToast

class HomeFragment : BaseBindingFragment<HomeFragBinding>(), ScreenAutoTracker {
    /**
     * Created once per fragment instance, not per view, so the same tracker is attached to each
     * new list in onResume and detached in onPause.
     */
    val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }
    private lateinit var loadMoreListener: LoadMoreListener
    private lateinit var mStateHelper: DefaultStateHelper
    private lateinit var homeController: HomeController
    /**
     * Nullable so the runnable can hand it to removeModelBuildListener; it is set in
     * onViewCreated.
     */
    private var modelBuildListener: ModelBuildListener? = null

    // 1 while within 24 hours of the stored time, else 0
    private val newUser: Int by lazy {
        // requireContext throws unless the fragment is attached, and the value is fixed at first
        // read, which happens when mViewModel is first created. For example, a stored time of
        // 10:00 and a current time of 09:00 the next day are 23 hours apart, which is under the
        // 86,400,000 ms limit, so the result is 1.
        val context = requireContext()
        val lastLaunchTime = AppUtils.getLastLaunchTime(context)
        val currentMs = System.currentTimeMillis()
        if (currentMs < lastLaunchTime + 24 * 3600 * 1000) 1 else 0
    }

    val mViewModel by lazy {
        // The factory only matters when the view model is first created; after that the stored
        // instance is returned and any later newUser value is ignored.
        ViewModelProvider(
            this,
            HomeViewModel.Factory(newUser)
        ).get(HomeViewModel::class.java)
    }
    private val saViewModel by lazy {
        ViewModelProvider(
            this,
            SensorsAnalyticsViewModel.Factory()
        ).get(
            SensorsAnalyticsViewModel::class.java
        )
    }
    private val mainViewModel by lazy {
        // Scoped to the activity, so the navigation and notification streams are shared with
        // whatever else uses MainViewModel in that activity.
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        ).get(MainViewModel::class.java)
    }

    val runnable: Runnable by lazy {
        Runnable {
            // Does nothing once the fragment is detached or hidden. Otherwise it clears the
            // recorded states so every item reports again, then unregisters modelBuildListener so
            // later controller builds no longer reach it.
            if (!isDetached && isVisible) {
                epoxyVisibilityTracker.clearVisibilityStates()
                epoxyVisibilityTracker.requestVisibilityCheck()
                homeController.removeModelBuildListener(modelBuildListener)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeFragBinding {
        return HomeFragBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references that outlive the view: the status layout, and the listener
        // lambdas that capture this fragment and saViewModel.
        mStateHelper.statusLayout = null
        homeController.onBookItemVisibleChangeListener = null
        homeController.onBannerVisibleChangeListener = null
        homeController.onBookItemFullVisibleChangeListener = null
        homeController.onEpoxyItemClickedListener = null
        homeController.onTopTagBookItemVisibleChangeListener = null
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(mBinding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(mBinding.homePageList)
        // Re-check item visibility once the view is about to draw
        mBinding.root.doOnPreDraw {
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.i()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so a new helper comes with each view; the error view's retry
        // button re-runs mViewModel.refresh().
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorRetry(getString(R.string.something_went_wrong)) {
                mViewModel.refresh()
            }
        }
        mBinding.refreshLayout.setScollUpChild(mBinding.homePageList)
        // An item counts as partially visible once at least 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = (75)

        homeController = HomeController(
            "home",
            RepositoryProvider.provideHomeRepository()
        ).also {
            it.onEpoxyItemClickedListener = EpoxyItemClickListener(this)
            // Each visibility callback forwards to saViewModel with "home" as the page source
            // where the call takes one.
            it.onBookItemVisibleChangeListener = { isVisible, sensorData ->
                saViewModel.trackBookVisible(
                    isVisible,
                    "home", sensorData
                )
            }
            it.onBookItemFullVisibleChangeListener =
                { recommendId: String, isFullDisplay: Boolean, dataPosition: Int ->
                    saViewModel.trackRecommendVisible(
                        recommendId,
                        dataPosition,
                        "home",
                        isFullDisplay
                    )
                }
            it.onBannerVisibleChangeListener = { bannerType: String, bannerId: String, bannerPosition: String, isFullDisplay: Boolean, eventId: String, groupId: String ->
                saViewModel.trackBannerClick(
                    bannerType,
                    bannerId,
                    bannerPosition,
                    isFullDisplay,
                    eventId,
                    groupId
                )
            }
            // The controller passes (isFullDisplay, bookId, tag) and the tracker takes (bookId,
            // isFullDisplay, tag), so the first two are swapped here.
            it.onTopTagBookItemVisibleChangeListener = { isFullDisplay, bookId, tag ->
                saViewModel.trackTopTagBookVisible(
                    bookId,
                    isFullDisplay,
                    tag
                )
            }
        }
        modelBuildListener = ModelBuildListener(this).also {
            homeController.addModelBuildListener(it)
        }

        mBinding.homePageList.apply {
            // With no item animator, controller rebuilds apply without change animations.
            itemAnimator = null
            setDelayMsWhenRemovingAdapterOnDetach(1)
            // The controller's spanSizeLookup picks how many of the 12 spans each model takes; a
            // span size of 4 puts three items in a row and 6 puts two.
            val layoutManager = GridLayoutManager(requireContext(), 12)
            layoutManager.spanSizeLookup = homeController.spanSizeLookup
            this.layoutManager = layoutManager
            adapter = homeController.adapter
            addItemDecoration(HomeItemDecoration())
        }
        val layoutManager = mBinding.homePageList.layoutManager ?: GridLayoutManager(requireContext(), 6)
        // The listener gets the same layout manager the list uses, and its load-more and has-more
        // flags are reset by the moreRecommends stream below.
        loadMoreListener = LoadMoreListener(this, layoutManager)
        mBinding.homePageList.addOnScrollListener(loadMoreListener)
        mBinding.refreshLayout.setOnRefreshListener {
            mViewModel.refresh()
        }
        addDisposables(
            mBinding.homePageRewardsClose.clicks()
                .subscribe {
                    // Hides the rewards banner for this view only; nothing is stored, so a new
                    // view shows it again.
                    mBinding.homePageRewards.visibility = View.GONE
                }
        )

        val error = mViewModel.error
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only Error statuses reach the user, as a toast; all other statuses on this
                // stream are ignored.
                when (val status = it.status) {
                    is Status.Error -> {
                        val message =
                            getMessage(requireContext(), status.message, status.code)
                        requireContext().showToast(message)
                    }
                    else -> {
                    }
                }
            }

        val homePage = mViewModel.homePage
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val status = it.status) {
                    is Status.Loading2 -> {
                        // Loading2 keeps the content view shown, so a list that is already on
                        // screen stays visible while the refresh runs.
                        mStateHelper.showContent()
                    }
                    is Status.Success -> {
                        mBinding.refreshLayout.isRefreshing = false
                        mBinding.homePageList.isFocusableInTouchMode = false
                        mBinding.homePageList.requestFocus()
                        // Null data leaves the current state as it is; an empty list shows the
                        // empty view and keeps the old models in the controller.
                        it.data?.let { homePages ->
                            if (homePages.isEmpty()) {
                                mStateHelper.showEmpty()
                            } else {
                                homeController.setHomePage(homePages)
                                mStateHelper.showContent()
                            }
                        }
                    }
                    is Status.Error -> {
                        mBinding.refreshLayout.isRefreshing = false
                        val message =
                            getMessage(requireContext(), status.message, status.code)
                        // A full-screen error with retry appears only when nothing is shown yet;
                        // if items are already on screen they stay and the message is shown as a
                        // toast.
                        if (homeController.adapter.itemCount == 0) {
                            mStateHelper.setErrorMessage(message)
                            mStateHelper.showError()
                        } else {
                            requireContext().showToast(message)
                        }
                    }
                    is Status.Empty -> {
                        mBinding.refreshLayout.isRefreshing = false
                        // An empty result shows the error view only when the list has no items;
                        // otherwise the existing content is kept.
                        if (homeController.adapter.itemCount == 0) {
                            mStateHelper.showError()
                        }
                    }
                }
            }
            .subscribe()
        val moreRecommends = mViewModel.moreRecommends
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Every emission clears the loading flag so that a later scroll can request the
                // next page.
                loadMoreListener.setIsLoadMore(false)
                when (it.status) {
                    is Status.Success -> {
                        it.data?.let {
                            homeController.addMoreBooks(
                                it,
                                getString(R.string.you_may_also_like)
                            )
                        }
                    }
                    is Status.Empty -> {
                        // Empty means no more pages: hasMoreData goes false and the footer shows
                        // the ended state, while Error shows the failed footer and leaves
                        // hasMoreData unchanged.
                        loadMoreListener.setHasMoreData(false)
                        homeController.showLoadMoreEnded()
                    }
                    is Status.Error -> {
                        homeController.showLoadMoreFailed()
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        val userNotification = mainViewModel.userNotification
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
        // throttleLast emits only the latest value from each one-second window, so three quick
        // emissions of 1 give a single scroll to the top; any value other than 1 is ignored.
        val clickNavigation = mainViewModel.clickNavigation()
            .throttleLast(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it == 1) {
                    mBinding.homePageList.scrollToPosition(0)
                }
            }
            .subscribe()
        val topTagBookResult = mViewModel
            .topTagBookResult
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it.status) {
                    is Status.Success -> {
                        // The position comes from mViewModel.topTagPosition when the result
                        // arrives, not from the request.
                        homeController.refreshTopBrireVel(
                            State.SUCCESS,
                            mViewModel.topTagPosition,
                            it.data!!
                        )
                    }
                    is Status.Loading2 -> {
                        // Loading and Error pass an empty list together with the matching State,
                        // which the controller uses for that tag row.
                        homeController.refreshTopBrireVel(
                            State.LOADING,
                            mViewModel.topTagPosition,
                            mutableListOf()
                        )
                    }
                    is Status.Error -> {
                        homeController.refreshTopBrireVel(
                            State.ERROR,
                            mViewModel.topTagPosition,
                            mutableListOf()
                        )
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        // The rewards-close click is registered through addDisposables; everything else subscribed
        // here is added to disposables together.
        disposables.addAll(
            error,
            homePage,
            userNotification,
            moreRecommends,
            clickNavigation,
            topTagBookResult
        )
    }

    override fun getScreenUrl(): String {
        return "home"
    }

    override fun getTrackProperties(): JSONObject {
        // The backslash escapes the dollar sign, so the key is the literal "$title" and is not a
        // string template.
        return JSONObject().put("\$title", "home")
    }

    companion object {
        const val HOME_DEFAULT_POSITION = 0
    }
}
