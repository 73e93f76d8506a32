/*
 * Works as a function over stream values for RankingFragment, with the behaviour chosen by type.
 * Type 0 takes a ComponentResource holding a list of RankingTab and rebuilds the pager, the
 * indicator and the initial tab. Any other type expands the app bar when the value is 2. Both
 * branches return Unit.
 */
package com.fentalix.app.ui.ranking

import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.personalized.dialog.DialogTabAdapter
import com.elritix.domain.model.RankingTab
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.resource.ComponentResource
import util.DensityUtils

class RankingTabsBinder(
    val fragment: RankingFragment,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // A null data list skips the whole rebuild, leaving the pager and indicator as
                // they were.
                fragment.run {
                    ((p1 as ComponentResource<*>).data as List<RankingTab>?)?.let {
                        (adapter.value as RankingPagerAdapter).run {
                            tabs = it
                            notifyDataSetChanged()
                        }
                        // A new navigator is built on every emission, with 8 dp of left padding
                        // and 30 dp of right padding converted to pixels.
                        val commonNavigator = CommonNavigator(requireContext())
                        commonNavigator.adapter = DialogTabAdapter(this, 1)

                        commonNavigator.leftPadding = DensityUtils.dpToPx(8).toInt()
                        commonNavigator.rightPadding = DensityUtils.dpToPx(30).toInt()
                        binding.tabIndicator.setNavigator(commonNavigator)
                        binding.pager.offscreenPageLimit = 1
                        kotlin.reflect.ErrorAndPagerHelpers.bindIndicatorToPager(binding.pager, binding.tabIndicator)
                        binding.pager.adapter = adapter.value as RankingPagerAdapter
                        var index: Int
                        // When needSelectRanking is set, index becomes the tab whose
                        // rankingSelectList holds selectedRankId. For tabs A, B and C with the id
                        // only in B, index is 1, and with no match it stays 0.
                        if ((mainViewModel.value as MainViewModel).needSelectRanking) {
                            index = 0
                            // The last tab containing the target rank wins
                            it.mapIndexed { position, tab ->
                                val select = tab.rankingSelectList.firstOrNull { select ->
                                    select.rankId == (mainViewModel.value as MainViewModel).selectedRankId
                                }
                                if (select != null) {
                                    index = position
                                }
                            }
                        } else {
                            index = 0
                        }
                        (binding.tabIndicator.navigator as CommonNavigator?)?.onPageSelected(index)
                        // The indicator and the pager are moved separately, and the pager jump is
                        // not animated.
                        binding.pager.setCurrentItem(index, false)
                    }
                }
                return Unit
            }

            else -> {
                // A null value or any value other than 2 leaves the app bar unchanged.
                if (p1 as Int? == 2) {
                    fragment.binding.appBar.setExpanded(true)
                }
                return Unit
            }
        }
    }
}
