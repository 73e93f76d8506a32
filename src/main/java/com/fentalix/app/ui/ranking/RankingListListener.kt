/*
 * Handles pull-to-refresh and tab clicks for the ranking tab list of RankingFragment2. A refresh
 * reloads page 1 of the rankings when tabs are already loaded, and otherwise asks the view model
 * to load everything again. A click changes the selected tab, reloads page 1 and scrolls the list
 * toward the clicked tab.
 */
package com.fentalix.app.ui.ranking

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elritix.domain.model.RankingSelect
import app.binding.RankingBinding2

class RankingListListener(
    val fragment: RankingFragment2
) : BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val binding = fragment.binding as RankingBinding2
        binding.rankingFragmentRefresh.setRefreshing(true)
        // A null or empty tab list counts as not yet loaded.
        val isTabDataInvalid = (fragment.tabAdapter.data as Collection<RankingSelect>?).let {
            it.isNullOrEmpty()
        }
        if (!isTabDataInvalid) {
            fragment.loadRankings(1)
            return
        }
        fragment.rankingViewModel.loadRankings()
    }

    override fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        fragment.tabAdapter.run {
            if (data.isEmpty()) {
                return
            }
            if (selectedPosition != position) {
                selectedPosition = position
                notifyDataSetChanged()
                fragment.loadRankings(1)
            }
            // Clicks on tabs past index 2 push true into scrollerSeekOffset, whether or not the
            // selection changed.
            if (position > 2) {
                fragment.mainViewModel.scrollerSeekOffset.onNext(true)
            }

            //靠近中点
            val b = fragment.binding as RankingBinding2
            val layoutManager = b.rankingTabList.layoutManager as LinearLayoutManager
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastItemPosition = layoutManager.findLastVisibleItemPosition()

            // The clicked tab is child position minus first, and its mirror is child last minus
            // position. With first 0, last 6 and a click at 5, children 5 and 1 are compared, and
            // the list scrolls by half the gap between their tops.
            val targetTop = b.rankingTabList.getChildAt(position - firstItemPosition).top
            val mirrorTop = b.rankingTabList.getChildAt(lastItemPosition - position).top
            b.rankingTabList.scrollBy(0, (targetTop - mirrorTop) / 2)
        }
    }

}
