/*
 * Reacts to AppBarLayout scroll offsets by switching the ranking header views between expanded,
 * collapsed and in-between looks. onOffsetChanged sorts each offset into a State and calls
 * applyState only when that state changes, keeping the last one in state. applyState picks the
 * fragment and binding from mode: 0 means a RankingFragment with RankingBinding, and any other
 * value means a HomeRankingFragment with HomeRankingFragBinding.
 */
package com.fentalix.app.ui.ranking

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.widgets.AppBarStateChangeListener
import app.binding.RankingBinding
import rd.HomeRankingFragBinding
import kotlin.math.abs
import com.fentalix.app.ui.ranking.HomeRankingFragment as RankingPageFragment

class RankingAppBarListener(
    val fragment: BaseBindingFragment<*>,
    val mode: Int
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset that is neither 0 nor a full collapse applies no styling
     * until the state later changes.
     */
    var state: AppBarStateChangeListener.State = AppBarStateChangeListener.State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        // Offset 0 means fully open. The offset is negative while the bar scrolls away, so abs is
        // compared with totalScrollRange: with a range of 300, an offset of -300 gives COLLAPSED
        // and -120 gives IDLE.
        val newState = when {
            i == 0 -> AppBarStateChangeListener.State.EXPANDED
            abs(i) >= appBarLayout.totalScrollRange -> AppBarStateChangeListener.State.COLLAPSED
            else -> AppBarStateChangeListener.State.IDLE
        }
        // Skipping unchanged states avoids resetting drawables and visibility on every pixel of
        // scroll.
        if (state != newState) {
            applyState(newState)
        }
        state = newState
    }

    fun applyState(state: AppBarStateChangeListener.State?) {
        when (mode) {
            0 -> {
                fragment as RankingFragment
                val binding = fragment.binding as RankingBinding
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        binding.tabTitle.visibility = View.VISIBLE
                        binding.tabIndicator.setBackgroundResource(R.drawable.ranking_indicator_bg)
                        binding.rankSearch.setImageResource(R.drawable.ic_rank_search_white)
                        binding.title.visibility = View.GONE
                    }

                    AppBarStateChangeListener.State.COLLAPSED -> {
                        binding.tabTitle.visibility = View.INVISIBLE
                        binding.tabIndicator.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.white
                            )
                        )
                        binding.rankSearch.setImageResource(R.drawable.ic_rank_search_black)
                        binding.title.visibility = View.VISIBLE
                    }

                    else -> {
                        // The in-between state uses the collapsed indicator colour and icon but
                        // hides the title, and leaves tabTitle with whatever visibility the last
                        // state gave it.
                        binding.tabIndicator.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.white
                            )
                        )
                        binding.rankSearch.setImageResource(R.drawable.ic_rank_search_black)
                        binding.title.visibility = View.GONE
                    }
                }
            }

            else -> {
                fragment as RankingPageFragment
                val binding = fragment.binding as HomeRankingFragBinding
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        binding.rankingTitle.visibility = View.VISIBLE
                    }

                    AppBarStateChangeListener.State.COLLAPSED -> {
                        binding.rankingTitle.visibility = View.INVISIBLE
                    }

                    else -> {
                        // In the second mode the title shows only when fully expanded; INVISIBLE
                        // keeps its layout space, unlike GONE.
                        binding.rankingTitle.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
