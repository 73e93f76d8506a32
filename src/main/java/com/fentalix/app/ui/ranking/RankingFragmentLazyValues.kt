package com.fentalix.app.ui.ranking

import androidx.lifecycle.ViewModelProvider
import app.dispatch3.ViewModelFactory
import app.quasalix.ExposureViewModel
import com.fentalix.app.ui.main.MainViewModel

/**
 * The lazy values of a ranking page, chosen by kind: 0 the page's ranking group (its "rank_group_id"
 * argument, 0 when absent), 1 the page's ranking view model for that group, 2 the activity's main
 * view model, 3 the exposure view model that reports the books shown, any other the runnable that
 * restarts exposure tracking after the list is rebuilt.
 */
class RankingFragmentLazyValues(private val fragment: RankingFragment2, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.arguments?.getInt("rank_group_id", 0) ?: 0
        1 -> ViewModelProvider(fragment, RankingViewModel.ViewModelFactory(fragment.pageLazy.value as Int))[RankingViewModel::class.java]
        2 -> ViewModelProvider(fragment.requireActivity(), ViewModelFactory(11))[MainViewModel::class.java]
        3 -> ViewModelProvider(fragment, ViewModelFactory(25))[ExposureViewModel::class.java]
        else -> RankingModelRefresher(fragment)
    }
}
