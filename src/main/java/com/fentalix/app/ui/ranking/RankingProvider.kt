/*
 * Supplies RankingFragment's instances. The ranking view model is scoped to the fragment, and the
 * main view model to its activity, so it is shared there. Each adapter read builds a new, tabless
 * adapter.
 */
package com.fentalix.app.ui.ranking

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.main.MainViewModel
import app.dispatch3.ViewModelFactory

/**
 * 为 [RankingFragment] 的延迟初始化属性提供实例。
 */
class RankingProvider(private val f: RankingFragment) {
    val rankingViewModel: RankingViewModel
        get() = ViewModelProvider(f, ViewModelFactory(18))[RankingViewModel::class.java]
    val mainViewModel: MainViewModel
        get() = ViewModelProvider(f.requireActivity(), ViewModelFactory(11))[MainViewModel::class.java]
    val adapter: RankingPagerAdapter
        get() = RankingPagerAdapter(
            f.childFragmentManager,
            f.lifecycle,
        ).apply {
            tabs = emptyList()
        }
}
