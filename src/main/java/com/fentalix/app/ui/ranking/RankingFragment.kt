/*
 * Hosts the ranking screen: it wires up the app bar listener and the search click, binds ranking
 * tabs from the view model, and reacts to tab events from the main view model. Both streams are
 * observed on the UI scheduler, and their subscriptions are added to disposables.
 */
package com.fentalix.app.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.reader.ClickDispatcher
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.payment.dialog.CallbackAdapter
import app.binding.RankingBinding
import java.util.concurrent.TimeUnit
import scheduler.AppSchedulers

class RankingFragment : BaseBindingFragment<RankingBinding>() {

    /**
     * Each of these lazies builds its own RankingProvider on first access, so the three values
     * come from separate provider instances.
     */
    val adapter = lazy { RankingProvider(this).adapter }
    val viewModel = lazy { RankingProvider(this).rankingViewModel }
    val mainViewModel = lazy { RankingProvider(this).mainViewModel }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = RankingBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            appBar.addOnOffsetChangedListener(RankingAppBarListener(this@RankingFragment, 0))
            rankSearch.setOnClickListener(ClickDispatcher(this@RankingFragment, 17))
        }

        val resultFlow = viewModel.value.rankingSubject
        val tabsSource = androidx.room.util.SharedHelpers.asObservable(resultFlow, resultFlow).observeOn(AppSchedulers.ui())
        val tabsConsumer = CallbackAdapter(28, RankingTabsBinder(this, 0))
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val tabsDisposable =
            tabsSource.doOnNext(tabsConsumer).subscribe()
        // throttleFirst passes only the first tab event in each 1000 ms window, so repeats within
        // that second are dropped before RankingTabsBinder type 1 sees them.
        val eventSource = (mainViewModel.value as MainViewModel).tabObservable
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.ui())
        val eventConsumer = CallbackAdapter(29, RankingTabsBinder(this, 1))
        disposables.addAll(
            tabsDisposable,
            eventSource.doOnNext(eventConsumer).subscribe()
        )
    }
}
