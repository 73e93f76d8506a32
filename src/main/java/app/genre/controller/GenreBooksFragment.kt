/*
 * Shows a genre's book list, reading the title and group id from the arguments and rendering what
 * the view model publishes. In onViewCreated the list, visibility tracker, state helper and click
 * handlers are set up first. Only then does the fragment subscribe to the view model's loading,
 * result and error subjects on the UI scheduler, holding each subscription in disposables.
 * viewModel and genreController are lazy, so their factories run on first access during
 * onViewCreated.
 */
package app.genre.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.search.ProviderFactory

import com.fentalix.app.FunctionAdapter

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.R
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.genre.more.GenreMoreController
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import scheduler.SchedulerProvider

import io.reactivex.internal.functions.Functions

import org.json.JSONObject

import app.binding.GenreListBinding

import com.fentalix.app.widgets.DefaultStateHelper

class GenreBooksFragment : BaseBindingFragment<GenreListBinding>(), ScreenAutoTracker {

    /**
     * Set in onAttach and also used as the tracked page name; like mTitle, it stays unset and
     * throws on read if the fragment has no arguments.
     */
    lateinit var _groupId: String

    private lateinit var mTitle: String

    lateinit var mStateHelper: DefaultStateHelper

    /**
     * Each lazy wraps a ComponentFactory with its own index, and that factory runs only on the
     * first read of value.
     */
    private val viewModelLazy = lazy(ComponentFactory(this, 0))

    val statusFactory = lazy(ComponentFactory(this, 1))

    private val boost = lazy(ProviderFactory(0))

    init {
        lazy(ComponentFactory(this, 2))
    }

    val scrollListener = lazy { ComponentFactory(this, 3)() as LoadMoreScrollListener }

    private val controllerLazy = lazy(ComponentFactory(this, 4))

    override fun getPageName(): String {
        return _groupId
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenreListBinding {
        return GenreListBinding.bind(inflater.inflate(R.layout.genre_list_frag, null, false))
    }

    val genreController: GenreMoreController
        get() = controllerLazy.value as GenreMoreController

    val viewModel: GenreListViewModel
        get() = viewModelLazy.value as GenreListViewModel

    override fun getScreenUrl(): String {
        return "genre_books"
    }

    override fun getTrackProperties(): JSONObject {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "genre_books")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Missing keys fall back to empty strings, and an empty title leaves the toolbar title
            // as the layout sets it.
            mTitle = it.getString("title", "")
            _groupId = it.getString("group_id", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mTitle.isNotEmpty()) {
            binding.toolbar.title = mTitle
        }
        (boost.value as EpoxyVisibilityTracker).partialImpressionThresholdPercentage = 75
        (boost.value as EpoxyVisibilityTracker).attach(binding.genreList)
        // The tracker configured just above counts an item as a partial impression once 75 percent
        // of it shows.
        binding.genreList.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = genreController.adapter
            addItemDecoration(SpacingDecoration(this@GenreBooksFragment, 0))
            addOnScrollListener(scrollListener.value)
        }

        // The helper observes the view lifecycle owner rather than the fragment's, so it follows
        // the view's creation and destruction.
        val handler = DefaultStateHelper(binding.genreState)
        val owner = viewLifecycleOwner
        handler.lifecycleOwner = owner
        owner.lifecycle.addObserver(handler)
        handler.setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.page_empty))
        // ClickHandler index 2 is the retry action for the error state, while 0 and 1 below handle
        // navigation and the search filter.
        handler.showErrorRetry(getString(R.string.something_went_wrong), ClickHandler(this, 2))
        mStateHelper = handler

        // Pull to refresh calls reload, which restarts paging at page 0.
        binding.genreRefresh.setOnRefreshListener { viewModel.reload() }

        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 0))
        binding.searchFilter.setOnClickListener(ClickHandler(this, 1))

        val onError = Functions.ON_ERROR_MISSING
        val onComplete = Functions.EMPTY_ACTION

        val loadingSubject = viewModel.loadingSubject
        // Each subject passes through hideObservable and is observed on SchedulerProvider.ui()
        // before reaching its StateObserver.
        val loadingEvents = androidx.room.util.SharedHelpers.hideObservable(loadingSubject, loadingSubject).observeOn(SchedulerProvider.ui())
        disposables.addAll(
            loadingEvents.doOnNext(FunctionAdapter(StateObserver(this, 1), 19)).subscribe()
        )

        // resultSubject is a PublishSubject, so results emitted while no view is subscribed are
        // not replayed.
        val resultSubject = viewModel.resultSubject
        val resultEvents = androidx.room.util.SharedHelpers.hideObservable(resultSubject, resultSubject).observeOn(SchedulerProvider.ui())
        disposables.addAll(
            resultEvents.doOnNext(FunctionAdapter(StateObserver(this, 2), 20)).subscribe()
        )

        // errorSubject is a BehaviorSubject and replays its latest value, so a view recreated
        // after the load still receives it.
        val errorSubject = viewModel.errorSubject
        val errorEvents = androidx.room.util.SharedHelpers.hideObservable(errorSubject, errorSubject).observeOn(SchedulerProvider.ui())
        disposables.add(
            errorEvents.doOnNext(FunctionAdapter(StateObserver(this, 0), 17)).subscribe()
        )
    }


}
