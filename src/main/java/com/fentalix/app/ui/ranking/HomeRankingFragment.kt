/*
 * Builds the ranking screen, which is a tab indicator over a pager of ranking pages. Once the view
 * exists, it follows the view model's tab state, and each state carrying a tab list rebuilds the
 * indicator, attaches the pager adapter and selects a tab. A second subscription expands the app
 * bar on a throttled signal from the activity-scoped view model.
 */
package com.fentalix.app.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.reader.ClickDispatcher
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import rd.HomeRankingFragBinding
import pager.IndicatorPageChangeCallback
import scheduler.SchedulerProvider
import app.dispatch3.ViewModelFactory

class HomeRankingFragment : BaseBindingFragment<HomeRankingFragBinding>() {
    /**
     * Created once per fragment and reused on every tab emission; only its tabs list is swapped
     * before notifyDataSetChanged.
     */
    internal val featureAdapter by lazy { RankingPagerAdapter(childFragmentManager, lifecycle) }
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(18)
        ).get(RankingViewModel::class.java)
    }
    /**
     * Scoped to the activity, so needSelectRanking, selectedRankId and tabObservable are shared
     * with other screens of that activity.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(11)
        ).get(MainViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HomeRankingFragBinding.bind(inflater.inflate(R.layout.home_ranking_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.appBar.addOnOffsetChangedListener(RankingAppBarListener(this, 1))
        mBinding.actionButton.setOnClickListener(ClickDispatcher(this, 17))
        val pageChangeCallback = IndicatorPageChangeCallback(mBinding.rankingTab)
        // tabStateSubject is a BehaviorSubject, so the latest tab state is replayed at once on
        // subscribe, including after the view is recreated.
        val tabsDisposable = androidx.room.util.SharedHelpers.asObservable(mViewModel.tabStateSubject, mViewModel.tabStateSubject)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { resource ->
                val list = resource.data
                // Loading and Error states carry null data, so the screen is only rebuilt for a
                // Success carrying tabs.
                if (list != null) {
                    featureAdapter.tabs = list
                    featureAdapter.notifyDataSetChanged()
                    val commonNavigator = CommonNavigator(requireContext())
                    commonNavigator.adapter = RankingNavigatorAdapter(this)
                    commonNavigator.leftPadding = com.google.android.play.core.appupdate.ConversionHelpers.dpToPx(8)
                    commonNavigator.rightPadding = com.google.android.play.core.appupdate.ConversionHelpers.dpToPx(30)
                    mBinding.rankingTab.navigator = commonNavigator
                    mBinding.rankingPager.offscreenPageLimit = 1
                    // The same callback object serves every emission; removing it before adding
                    // keeps it registered once however many tab lists arrive.
                    mBinding.rankingPager.unregisterOnPageChangeCallback(pageChangeCallback)
                    mBinding.rankingPager.registerOnPageChangeCallback(pageChangeCallback)
                    mBinding.rankingPager.adapter = featureAdapter
                    var needSelectIndex = DEFAULT_TAB_INDEX
                    if (mainViewModel.needSelectRanking) {
                        // the last tab that contains the requested ranking wins
                        list.mapIndexed { tabIndex, tab ->
                            if (tab.rankingSelectList.firstOrNull { it.rankId == mainViewModel.selectedRankId } != null) {
                                // For example, if tabs 0 and 2 both list the selected rankId, the
                                // index ends at 2; with no match it stays DEFAULT_TAB_INDEX.
                                needSelectIndex = tabIndex
                            }
                        }
                    }
                    mBinding.rankingTab.navigator?.onPageSelected(needSelectIndex)
                    // smoothScroll false jumps straight to the tab without animating through the
                    // pages in between.
                    mBinding.rankingPager.setCurrentItem(needSelectIndex, false)
                }
            }
            .subscribe()
        // throttleFirst passes the first signal in each 1000 ms window and drops the rest; signals
        // at 0 and 400 ms expand the bar once.
        val expandDisposable = mainViewModel.tabObservable
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                if (it != null && it == 2) {
                    mBinding.appBar.setExpanded(true)
                }
            }
            .subscribe()
        // Both subscriptions go into disposables so they are disposed together.
        disposables.addAll(tabsDisposable, expandDisposable)
    }

    companion object {
        //从0开始
        const val DEFAULT_TAB_INDEX = 0
    }
}
