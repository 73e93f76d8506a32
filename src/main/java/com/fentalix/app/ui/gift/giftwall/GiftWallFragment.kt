/*
 * Shows a book's gift wall as a paged, pull-to-refresh list and opens the send-gift screen once
 * the user is logged in. onAttach reads bookId from arguments, and the view model is built from
 * it, so the view model may only be read after attach. Load-more requests use the current row
 * count as the offset, while refresh, retry and onRewarded request offset 0. Two Rx streams then
 * drive the screen: pageState chooses the empty, error or content view, and rewardList replaces or
 * appends rows depending on isRefresh.
 */
package com.fentalix.app.ui.gift.giftwall

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GiftListBinding
import app.tortevia.ChapterListener
import app.ui.StatusLayoutObserver
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.payment.log.PageState
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import dynamite.GiftSuccessHelper
import io.reactivex.android.schedulers.AndroidSchedulers

@SensorsDataIgnoreTrackAppViewScreen
class GiftWallFragment : BaseBindingFragment<GiftListBinding>(), ChapterListener {

    lateinit var mStateHelper: StatusLayoutObserver
    /**
     * The adapter belongs to the fragment instance, not the view, so every use goes through value.
     */
    val adapter = lazy { GiftWallAdapter() }
    @JvmField var bookId: String = ""
    /**
     * When true, the next rewardList page replaces all rows and scrolls to the top. It starts true
     * so that the first page replaces.
     */
    private var isRefresh = true
    /**
     * The factory gets bookId parsed as an Int, so bookId must hold a numeric string by the time
     * viewModel is first read.
     */
    val viewModel by viewModels<GiftWallViewModel> { BookDetailViewModelFactory(bookId.toInt(), 5) }

    override fun createBinding(inflater: LayoutInflater, host: ViewGroup?): GiftListBinding {
        return GiftListBinding.bind(
            inflater.inflate(
                R.layout.bookreward_frag,
                host,
                false
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bookId = arguments?.getString("book_id") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears rows kept from an earlier view, because the lazy adapter outlives view
        // recreation.
        adapter.value.data.clear()
        binding.giftListRefresh.setScollUpChild(binding.giftListRv)
        binding.giftListRv.adapter = adapter.value
        binding.giftListRv.layoutManager = LinearLayoutManager(context)
        adapter.value.setOnLoadMoreListener(
            {
                // The offset equals the rows already loaded, e.g. with 30 rows the next request
                // starts at 30.
                viewModel.loadRewardList(adapter.value.data.size)
            },
            binding.giftListRv
        )
        mStateHelper = StatusLayoutObserver(binding.giftListState).attachTo(viewLifecycleOwner).apply {
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                viewModel.loadRewardList(0)
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbar.title = getString(R.string.gift_wall)
        disposables.add(binding.sendGift.clicks()
            .subscribe {
                requireLoginThen(null, "gift_wall") {
                    openVoteFragment(
                        parentFragmentManager,
                        this@GiftWallFragment,
                        bookId,
                        requireContext().getString(R.string.btn_send_gift),
                    )
                }
            }
        )
        addDisposables(
            binding.giftListRefresh.refreshes().doOnNext {
                viewModel.loadRewardList(0)
                // The page is delivered later through observeOn(mainThread), so this flag is
                // already set when the refreshed page arrives.
                isRefresh = true
            }.subscribe()
        )
        addDisposables(viewModel.pageState.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(
            { state: PageState ->
                adapter.value.loadMoreComplete()
                when (state) {
                    PageState.ERROR -> {
                        mStateHelper.showError()
                    }
                    PageState.EMPTY -> {
                        // EMPTY with no rows shows the empty view. With rows already present, it
                        // only means there are no more pages.
                        adapter.value.itemCount.apply {
                            if (this == 0) {
                                mStateHelper.showEmpty()
                            } else {
                                adapter.value.loadMoreEnd()
                            }
                        }
                    }
                    PageState.COMPLETE -> {
                        mStateHelper.showContent()
                    }
                    PageState.LOADING -> {
                        // LOADING switches back to content only while the list is empty, e.g.
                        // after a retry from the error view.
                        if (adapter.value.data.isEmpty()) {
                            mStateHelper.showContent()
                        }
                    }
                }
            }
        ))
        // rewardList carries the loaded page of rewards.
        addDisposables(
            viewModel.rewardList.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(
                { it ->
                    if (!isRefresh) {
                        adapter.value.addData(it)
                    } else {
                        adapter.value.setNewData(it)
                    }
                    if (isRefresh) {
                        binding.giftListRv.scrollToPosition(0)
                        isRefresh = false
                    }
                    // A page shorter than 15 rows is taken as the last one, e.g. 9 rows turns
                    // load-more off.
                    if (it.size < 15) {
                        adapter.value.loadMoreEnd()
                    } else {
                        adapter.value.loadMoreComplete()
                    }
                    // Stops the refresh spinner after every page, whether it came from a refresh
                    // or from load-more.
                    binding.giftListRefresh.setRefreshing(false)
                }
            )
        )
    }

    override fun onRewarded(state: Int) {
        GiftSuccessHelper.showRewardSuccess(binding.giftSuccessFrame, binding.giftSuccessImage, state, this)
        // Reloads from offset 0 with isRefresh set, so the wall is replaced by a fresh first page.
        viewModel.loadRewardList(0)
        isRefresh = true
    }

    override fun openUrl(url: String) {
        GiftSuccessHelper.openPaymentUrl(binding.giftSuccessFrame, binding.giftSuccessImage, url, this)
    }
}
