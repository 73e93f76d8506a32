/*
 * Shows the books of one discount as a paged list, with pull-to-refresh, load-more paging and
 * empty or error states. The discount id comes from the fragment arguments and is handed to the
 * view model factory. Two streams from the view model drive the screen: discountList for the first
 * page or a refresh, and moreDiscountList for each later page, which LoadMoreScrollListener fills.
 * The listener reaches back into this fragment's controller and mViewModel, so those two must stay
 * visible to it. Both subscriptions go into disposables.
 */
package com.fentalix.app.ui.home.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.airbnb.epoxy.EpoxyVisibilityTracker
import resource.ResourceStatus
import scheduler.SchedulerProvider
import a3.MessageMapper
import binding.DiscountListFragBinding

@SensorsDataIgnoreTrackAppViewScreen

class DiscountFragment : BaseBindingFragment<DiscountListFragBinding>() {

    /**
     * The factory keys the view model to mID, so the first access must come after the arguments
     * are set.
     */
    val mViewModel: DiscountViewModel by lazy {
        val factory = DiscountViewModel.Factory(mID)
        ViewModelProvider(this, factory).get(DiscountViewModel::class.java)
    }

    private val mID: Int by lazy {
        // A missing bundle or key yields id 0.
        arguments?.getInt("discount_id", 0) ?: 0
    }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(
            SensorsAnalyticsViewModel::class.java
        )
    }

    private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * The first access is the addOnScrollListener call in onViewCreated, which runs after
     * layoutManager is assigned, so the listener gets that LinearLayoutManager rather than the
     * fallback.
     */
    private val loadMoreListener: LoadMoreScrollListener by lazy {
        LoadMoreScrollListener(
            this,
            mBinding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext())
        )
    }

    private lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DiscountListFragBinding.bind(
            inflater.inflate(
                R.layout.discount_list_frag, null,
                false
            )
        )

    /**
     * A book click opens the reader with the id narrowed to Int, ignoring the other three callback
     * values.
     */
    val controller: DiscountController by lazy {
        DiscountController().apply {
            setOnBookItemClickedListener { bookId, _, _, _ ->
                ReaderActivity.start(requireContext(), bookId.toInt())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An item counts as seen for impressions once 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.recyclerView)

        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(DiscountItemDecoration())
            addOnScrollListener(loadMoreListener)
        }
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            // Retry reloads with whatever page the view model currently holds; only swipe refresh
            // resets it.
            showErrorRetry(getString(R.string.something_went_wrong)) {
                mViewModel.requestDiscountList()
            }
        }

        mBinding.swipeRefresh.setOnRefreshListener {
            // Setting page back to START_PAGE (0) makes a refresh fetch the first page again
            // instead of continuing from the last load-more.
            mViewModel.page = START_PAGE
            mViewModel.requestDiscountList()
        }

        mBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        val list = mViewModel.discountList.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                when (it.status) {
                    ResourceStatus.Loading -> {
                        // Loading only switches to content, so any list already shown stays
                        // visible under the refresh spinner.
                        mStateHelper.showContent()
                    }
                    ResourceStatus.Success -> {
                        mBinding.toolbar.title = it.data?.title
                        mBinding.swipeRefresh.isRefreshing = false
                        // Each first-page success turns paging back on, undoing an earlier
                        // end-of-list from the load-more stream.
                        loadMoreListener.setHasMoreData(true)
                        (it.data?.books)?.let {
                            if (it.isEmpty()) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                // setBooks replaces the whole list, so a refresh drops pages added
                                // by load-more.
                                controller.setBooks(it)
                            }
                        }
                    }
                    is ResourceStatus.Error -> {
                        mBinding.swipeRefresh.isRefreshing = false
                        val msg = MessageMapper.getMessage(
                            requireContext(),
                            it.status.message,
                            it.status.code
                        )
                        // The full-screen error appears only when nothing is listed; with books
                        // already shown, a toast reports the error and the list stays.
                        if (!controller.hasBooks()) {
                            mStateHelper.setErrorMessage(msg)
                            mStateHelper.showError()
                        } else {
                            MessageMapper.showToast(requireContext(), msg)
                        }
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.addAll(list)

        val moreList = mViewModel.moreDiscountList.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Clears the in-progress flag set in fetchMoreData for every result, success or
                // error, so the next scroll can start another load.
                loadMoreListener.setIsLoadMore(false)
                when (it.status) {
                    ResourceStatus.Success -> {
                        mBinding.toolbar.title = it.data?.title
                        mBinding.swipeRefresh.isRefreshing = false
                        (it.data?.books)?.let {
                            // An empty page marks the end: paging is turned off and the footer
                            // switches to its ended state.
                            if (it.isEmpty()) {
                                mStateHelper.showContent()
                                loadMoreListener.setHasMoreData(false)
                                controller.showLoadMoreEnded()
                            } else {
                                controller.addBooks(it)
                            }
                        }
                    }
                    is ResourceStatus.Error -> {
                        mBinding.swipeRefresh.isRefreshing = false
                        val msg = MessageMapper.getMessage(
                            requireContext(),
                            it.status.message,
                            it.status.code
                        )
                        MessageMapper.showToast(requireContext(), msg)
                        // The footer shows the failed state instead of the loading one.
                        controller.showLoadMoreFailed()
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.addAll(moreList)
    }

    companion object {
        const val START_PAGE = 0
    }
}
