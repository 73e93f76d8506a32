/*
 * Shows a paginated list of books for one genre group, with a filter sheet that narrows the list
 * by section and tag. The title and group id come from the fragment arguments in onAttach, and the
 * group id feeds the view model factory. onViewCreated wires the RecyclerView to the Epoxy
 * controller and subscribes to three view-model streams. bookResults drives the first page and the
 * full-screen states, moreResults appends later pages fetched by GenreMoreLoadMoreListener, and
 * filterResults fills the filter sheet. Filter submits and chip removals store the chosen section
 * and tag pairs on the view model and then call refresh.
 */
package com.fentalix.app.ui.genre.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.g_2

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.ui.home.tag.FilterLayout
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import databinding.GenreFilterGroupBinding
import databinding.GenreListFragBinding

import group.deny.app.analytics.Analytics

import org.json.JSONObject

import resource.ResourceStatus

import scheduler.SchedulerProvider

import a3.MessageMapper

class GenreMoreFragment : BaseBindingFragment<GenreListFragBinding>(), ScreenAutoTracker {
    private lateinit var mTitle: String
    private lateinit var _groupId: String
    /**
     * Built on first access with _groupId, so anything that reads viewModel before onAttach has
     * set _groupId throws UninitializedPropertyAccessException.
     */
    val viewModel by lazy {
        ViewModelProvider(this, GenreMoreViewModel.Factory(_groupId))
            .get(GenreMoreViewModel::class.java)
    }
    private val filterLayout by lazy {
        FilterLayout(requireContext()).apply filter@{
            // Section and tag are pairs: first is the id sent to the repository, and second is the
            // text shown on the chip. When update is false, nothing is changed: no refresh and no
            // chip rebuild.
            setOnSubmitListener { update, _, section, tag ->
                if (update.not()) return@setOnSubmitListener
                viewModel.selectedSection = section
                viewModel.selectedTag = tag
                controller.showLoadMore()
                viewModel.refresh()
                // Show a removable chip for each active filter
                mBinding.filterGroup.removeAllViews()
                mBinding.filterGroup.visibility = View.GONE
                if (viewModel.selectedSection != null) {
                    val sectionBinding = GenreFilterGroupBinding.inflate(
                        layoutInflater, mBinding.filterGroup, false
                    ).apply {
                        label.text = viewModel.selectedSection!!.second
                        close.setOnClickListener {
                            // Removing the last chip hides the group again, which keeps an empty
                            // strip from showing.
                            mBinding.filterGroup.removeView(root)
                            if (mBinding.filterGroup.childCount == 0) {
                                mBinding.filterGroup.visibility = View.GONE
                            }
                            this@filter.resetSelection(2, true)
                            // Only the section is cleared, so the refresh reloads with the tag
                            // filter still active.
                            viewModel.selectedSection = null
                            viewModel.refresh()
                        }
                    }
                    mBinding.filterGroup.addView(sectionBinding.root)
                    mBinding.filterGroup.visibility = View.VISIBLE
                }
                if (viewModel.selectedTag != null) {
                    val sectionBinding = GenreFilterGroupBinding.inflate(
                        layoutInflater, mBinding.filterGroup, false
                    ).apply {
                        label.text = viewModel.selectedTag!!.second
                        close.setOnClickListener {
                            mBinding.filterGroup.removeView(root)
                            if (mBinding.filterGroup.childCount == 0) {
                                mBinding.filterGroup.visibility = View.GONE
                            }
                            this@filter.resetSelection(3, true)
                            // Mirrors the section chip: the section filter, if any, stays in
                            // effect for this refresh.
                            viewModel.selectedTag = null
                            viewModel.refresh()
                        }
                    }
                    mBinding.filterGroup.addView(sectionBinding.root)
                    mBinding.filterGroup.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getScreenUrl(): String = "genre_books"

    override fun getTrackProperties(): JSONObject? = g_2.b("\$title", "genre_books")

    override fun getGroupId(): String = _groupId

    private lateinit var mStateHelper: DefaultStateHelper

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    private val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
            .get(SensorsAnalyticsViewModel::class.java)
    }
    /**
     * Created lazily in onViewCreated after the layout manager has been assigned, so it picks up
     * that LinearLayoutManager. Creating it earlier would hand it the fallback instance, which the
     * list does not use.
     */
    private val loadMoreListener: GenreMoreLoadMoreListener by lazy {
        GenreMoreLoadMoreListener(
            this,
            mBinding.genreListList.layoutManager ?: LinearLayoutManager(requireContext())
        )
    }
    val controller: GenreMoreController by lazy {
        GenreMoreController().apply {
            // Integer.parseInt throws NumberFormatException if a book id is not numeric.
            setOnBookItemClickedListener { bookId, _, _, _ ->
                ReaderActivity.start(requireContext(), Integer.parseInt(bookId), source = "genres")
                Analytics.mFbLogger.logEvent("genres_book_click")
                Analytics.mAnalytics.genresBookClick()
            }
            setMFlItemClick { tag, section ->
                TagBookListActivity.start(requireContext(), tag, section)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GenreListFragBinding.inflate(inflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Missing keys yield empty strings. An empty title leaves the toolbar's existing title
            // in place.
            mTitle = it.getString("title", "")
            _groupId = it.getString("group_id", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mTitle.isNotEmpty()) {
            mBinding.toolbar.title = mTitle
        }
        // An item counts as partially visible once 75% of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.genreListList)
        mBinding.genreListList.itemAnimator = null
        mBinding.genreListList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.genreListList.adapter = controller.adapter
        mBinding.genreListList.addItemDecoration(GenreMoreItemDecoration(this))
        mBinding.genreListList.addOnScrollListener(loadMoreListener)
        // The error-retry action reloads through the same refresh path as pull-to-refresh.
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.page_empty))
            showErrorRetry(getString(R.string.something_went_wrong)) {
                viewModel.refresh()
            }
        }
        mBinding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        mBinding.toolbar.setNavigationOnClickListener {
            activity?.run { onBackPressed() }
        }
        mBinding.filterButton.setOnClickListener {
            filterLayout.show(mBinding.root)
            // With no section chosen, the sheet is told 0.
            val curSection = viewModel.selectedSection?.first ?: 0
            filterLayout.setSectionStatus(curSection)
        }
        disposables.addAll(
            viewModel.bookResults.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { result ->
                    when (val status = result.status) {
                        // First load uses the state helper's full-screen loading view. Refreshing
                        // goes straight to the status layout instead.
                        ResourceStatus.Loading -> {
                            mStateHelper.showLoading()
                        }
                        ResourceStatus.Refreshing -> {
                            mBinding.statusLayout.showLoading()
                        }
                        ResourceStatus.Success -> {
                            mBinding.refreshLayout.isRefreshing = false
                            // If data or items is null, only the refresh spinner is stopped and
                            // the previous list and state stay on screen.
                            result.data?.items?.let { items ->
                                loadMoreListener.setHasMoreData(true)
                                controller.showLoadMore()
                                // setBooks replaces the list, unlike addBooks in the load-more
                                // path.
                                controller.setBooks(items)
                                mBinding.genreListList.o0(0)
                                mStateHelper.showContent()
                            }
                        }
                        is ResourceStatus.Error -> {
                            mBinding.refreshLayout.isRefreshing = false
                            val message = MessageMapper.toErrorMessage(
                                requireContext(), status.message, status.code
                            )
                            // When books are already listed, a failed reload only shows a toast,
                            // so the existing content is kept.
                            if (!controller.hasBooks()) {
                                mStateHelper.setErrorMessage(message)
                                mStateHelper.showError()
                            } else {
                                MessageMapper.showToast(requireContext(), message)
                            }
                        }
                    }
                }
                .subscribe()
        )
        disposables.addAll(
            viewModel.moreResults.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { result ->
                    loadMoreListener.setIsLoadMore(false)
                    when (val status = result.status) {
                        ResourceStatus.Empty -> {
                            mStateHelper.showContent()
                            // Turns paging off and shows the end footer, so further scrolling
                            // requests no more pages until a successful first page re-enables it.
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                        ResourceStatus.Success -> {
                            // A Success with null data leaves the list and footer as they were.
                            result.data?.items?.let { controller.addBooks(it) }
                        }
                        is ResourceStatus.Error -> {
                            mBinding.refreshLayout.isRefreshing = false
                            val message = MessageMapper.toErrorMessage(
                                requireContext(), status.message, status.code
                            )
                            MessageMapper.showToast(requireContext(), message)
                            // The failed footer replaces the loading footer that fetchMoreData
                            // showed.
                            controller.showLoadMoreFailed()
                        }
                    }
                }
                .subscribe()
        )
        disposables.add(
            viewModel.filterResults.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { result ->
                    when (result.status) {
                        ResourceStatus.Success -> {
                            // New filter data resets the filters: chips and both selections are
                            // cleared before the sheet receives the data.
                            mBinding.filterGroup.removeAllViews()
                            mBinding.filterGroup.visibility = View.GONE
                            viewModel.selectedSection = null
                            viewModel.selectedTag = null
                            result.data?.let { filterLayout.setData(it) }
                        }
                        is ResourceStatus.Error -> {
                        }
                    }
                }
                .subscribe()
        )
    }
}
