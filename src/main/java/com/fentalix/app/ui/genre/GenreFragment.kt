/*
 * Shows genres as a horizontal strip of top entries above a two-column grid, both filled from the
 * view model's genre-list subject. Each emitted resource switches the state helper between
 * loading, content, empty and error, and a successful non-empty list goes to both controllers.
 * Tapping a top entry selects it and scrolls the grid to the grid position that the grid
 * controller's topMap maps it to. scrollToGenre records a pending target when that position is
 * below the visible rows. The scroll listener is built with this fragment, so it can reach these
 * public fields.
 */
package com.fentalix.app.ui.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.g_2
import binding.GenreFragBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.genre.more.GenreMoreActivity
import com.fentalix.app.ui.search.SearchActivity
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.analytics.Analytics
import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject
import resource.ResourceStatus
import a3.MessageMapper

class GenreFragment : BaseBindingFragment<GenreFragBinding>(), ScreenAutoTracker {

    /**
     * Automatic screen tracking reports this screen under this identifier, and getTrackProperties
     * adds the matching title property.
     */
    override fun getScreenUrl(): String {
        return "genres"
    }

    override fun getTrackProperties(): JSONObject {
        return g_2.b("\$title", "genres")
    }

    /**
     * The controller is created lazily on first use in onViewCreated. Its click handler turns the
     * numeric item id into a string, both to open the genre screen and to log the tracking event.
     */
    private val controller: GenreController by lazy {
        GenreController().apply {
            setOnGenreItemClickedListener { item ->
                val context = requireContext()
                GenreMoreActivity.start(context, item.name, item.id.toString())
                Analytics.mFbLogger.logEvent("genres_click")
                Analytics.mAnalytics.logGenreClick()
                SensorsAnalytics.trackViewGenres(item.id.toString())
            }
        }
    }

    /**
     * The handler highlights the tapped entry and clears syncTopSelection before the programmatic
     * scroll begins.
     */
    private val topController: GenreTopController by lazy {
        GenreTopController().apply {
            setOnGenreItemClickedListener { position ->
                setSelect(position)
                syncTopSelection = false
                mBinding.genrePageList.apply {
                    // If topMap has no entry for the tapped position, for example 3, the grid
                    // scrolls to position 0.
                    val genrePosition = this@GenreFragment.controller.topMap.get(position) ?: 0
                    scrollToGenre(this, genrePosition)
                }
            }
        }
    }

    /**
     * This is assigned in onViewCreated, so any status handling that ran before then would throw.
     */
    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * The provider is scoped to this fragment, so the same view model, and with it the subject, is
     * kept across view recreation. The factory supplies the repository.
     */
    private val viewModel: GenreViewModel by lazy {
        ViewModelProvider(this, GenreViewModel.ViewModelFactory())
            .get(GenreViewModel::class.java)
    }

    /**
     * This is true by default and turned off when a top entry is tapped.
     */
    var syncTopSelection: Boolean = true

    /**
     * Together with pendingPosition, this is set only when scrollToGenre targets a row below the
     * last attached child.
     */
    var pendingScroll: Boolean = false

    var pendingPosition: Int = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenreFragBinding {
        return GenreFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.genreTopList.apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
            adapter = topController.adapter
        }
        val spanManager =
            androidx.recyclerview.widget.GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
        mBinding.genrePageList.apply {
            layoutManager = spanManager
            adapter = controller.adapter

            addItemDecoration(GenreItemDecoration())
            addOnScrollListener(GenreScrollListener(this@GenreFragment))
        }
        // The helper is bound to the view lifecycle rather than the fragment lifecycle. Its retry
        // action simply requests the list again.
        mStateHelper = DefaultStateHelper(mBinding.genrePageStatus).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorRetry(getString(R.string.something_went_wrong)) {
                viewModel.requestGenreList()
            }
        }
        // A pull to refresh starts a new request, and the refresh indicator is cleared on the next
        // emission of any status.
        s9.a_2(mBinding.genrePageRefresh)
            .doOnNext {
                viewModel.requestGenreList()
            }
            .subscribe()
        mBinding.genreSearchBar.setOnClickListener {
            SearchActivity.start(requireContext())
        }
        composite.b(
            kotlin.reflect.o_2.f(mBinding.imgMainSearch).subscribe {
                SearchActivity.start(requireContext())
            }
        )
        val subject = viewModel.genreListSubject
        // This subscription is added to composite. Every resource first clears the refresh
        // indicator and is then handled by its status.
        composite.d(
            androidx.appcompat.widget.b_2.e(subject, subject)
                .observeOn(zd.a_2.b())
                .doOnNext { resource ->
                    mBinding.genrePageRefresh.isRefreshing = false
                    when (val status = resource.status) {
                        ResourceStatus.Loading -> mStateHelper.showLoading()
                        ResourceStatus.Success -> {
                            val genreList = resource.data
                            // A list with no categories counts as empty even when the rest of its
                            // data is present. Note that the top strip gets only the categories,
                            // while the grid gets the whole list.
                            if (genreList != null && genreList.categories.isNotEmpty()) {
                                topController.setData(genreList.categories)
                                controller.setData(genreList)
                                mStateHelper.showContent()
                            } else {
                                mStateHelper.showEmpty()
                            }
                        }
                        is ResourceStatus.Error -> {
                            // The error's description and code are turned into text for display
                            // before the error state is shown.
                            val message = MessageMapper.errorMessage(requireContext(), status.desc, status.code)
                            mStateHelper.setErrorMessage(message)
                            mStateHelper.showError()
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        )
    }

    // Positions outside the visible range need a second pass once the list stops scrolling.
    fun scrollToGenre(recyclerView: EpoxyRecyclerView, position: Int) {
        // This uses the layout positions of the first and last attached children. For example,
        // with rows 4 to 9 attached, target 6 gives offset 2 and scrolls by that child's top,
        // which brings it to the top edge. Target 2 smooth-scrolls directly.
        val firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        if (position < firstPosition) {
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= lastPosition) {
            val offset = position - firstPosition
            if (offset >= 0 && offset < recyclerView.childCount) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(offset).top)
            }
        } else {
            // For a target such as 12, the smooth scroll only brings the row into view, so the
            // target is recorded for a second pass.
            recyclerView.smoothScrollToPosition(position)
            pendingPosition = position
            pendingScroll = true
        }
    }
}
