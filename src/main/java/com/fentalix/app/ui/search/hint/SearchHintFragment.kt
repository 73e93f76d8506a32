/*
 * Hosts the search explore screen, with keyword history, hot keywords and a two-column grid of
 * recommended books. View creation wires up the grid adapter and the click listeners, then
 * observeData subscribes HintListCallback instances to the view model's three subjects on the main
 * thread. Those callbacks fill the views and keep historyKeywords, hotKeywords and searchId in
 * step with them, and SearchHintItemClickListener reads those fields. Each resume asks the view
 * model to refresh and subscribes again.
 */
package com.fentalix.app.ui.search.hint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SearchBinding2
import app.quasalix.ExposureViewModel
import app.reader.ClickDispatcher
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.ranking.RankingActionWrapper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.dispatch3.OffsetItemDecoration
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import org.json.JSONObject
import scheduler.UiSchedulers

class SearchHintFragment : BaseBindingFragment<SearchBinding2>(),
    ScreenAutoTracker {

    /**
     * The screen name and the $title property use the same page name, "search_explore", as the
     * item tracking calls.
     */
    override fun getScreenUrl(): String {
        return "search_explore"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "search_explore")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchBinding2 {
        return SearchBinding2.inflate(inflater, container, false)
    }

    /**
     * Created on first access through HintViewModelInitializer, so the first use must come after
     * the fragment is attached.
     */
    val searchViewModel: SearchHintViewModel by lazy {
        HintViewModelInitializer(
            this,
            0
        ).invoke() as SearchHintViewModel
    }

    val exposureViewModel: ExposureViewModel by lazy {
        HintViewModelInitializer(
            this,
            1
        ).invoke() as ExposureViewModel
    }

    /**
     * Only HintListCallback writes these lists, and click positions from the keyword containers
     * index into them.
     */
    val hotKeywords = ArrayList<String>()
    val historyKeywords = ArrayList<String>()


    /**
     * Empty until the first recommendation emission arrives, so a grid click before that sends an
     * empty recommend id.
     */
    var searchId = ""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recommendList.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter must exist before observeData runs, because the recommendation callback
        // calls setNewData on it and reading a lateinit before it is assigned throws.
        mAdapter = SearchRecommendAdapter()
        mAdapter.setOnItemClickListener(SearchHintItemClickListener(this, 0))
        binding.recommendList.adapter = mAdapter
        binding.recommendList.addItemDecoration(OffsetItemDecoration(8))
        // Kinds 1 and 2 send taps to the hot and history lists, and kind 0 handles grid taps.
        binding.hotContainer.setItemClickListener(SearchHintItemClickListener(this, 1))
        binding.historyContainer.setItemClickListener(SearchHintItemClickListener(this, 2))
        binding.clearAll.setOnClickListener(ClickDispatcher(this, 18))
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the data and replaces the previous subscriptions. The callbacks
        // clear old content, so a repeated emission does not duplicate views.
        searchViewModel.refresh()
        observeData()
    }

    lateinit var mAdapter: SearchRecommendAdapter

    private val dataDisposables = CompositeDisposable()

    private fun observeData() {
        // Clearing disposes the previous three subscriptions, so the call from onViewCreated
        // followed by the one from onResume leaves one observer per subject.
        dataDisposables.clear()
        // ON_ERROR_MISSING passes stream errors to RxJavaPlugins.onError instead of handling them
        // here.
        val disposable1 = searchViewModel.historySubject
            .hide()
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                RankingActionWrapper(HintListCallback(this, 0), 27),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        val disposable2 = searchViewModel.hotSubject
            .hide()
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                RankingActionWrapper(HintListCallback(this, 1), 28),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )

        val disposable3 = searchViewModel.recommendSubject
            .hide()
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                RankingActionWrapper(HintListCallback(this, 2), 29),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        dataDisposables.addAll(disposable1, disposable2, disposable3)
        // The same disposables are also handed to addDisposables.
        addDisposables(disposable1, disposable2, disposable3)
    }
}
