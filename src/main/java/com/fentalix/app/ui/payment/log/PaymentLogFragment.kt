/*
 * Shows a paged list of PaymentOrder items with pull-to-refresh, load-more, and empty or error
 * states. It sets up the recycler, adapter and state helper, asks for the first page unless a
 * request is already loading, and then follows the view model's resultSubject on the main thread.
 * Each Resource switches the state view and either replaces or appends the adapter data. The swipe
 * layout's refreshing flag tells a first-page load from a further page.
 */
package com.fentalix.app.ui.payment.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.NavigationClickListener
import app.framework.common.ui.reader_group.RetryListener
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.CommentLoadMoreListener
import com.fentalix.app.ui.home.HomeRefreshListener
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import databinding.FragmentPaymentBinding
import errors.ErrorMessages
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import resource.ResourceStatus
import util.WindowUtils

class PaymentLogFragment : BaseBindingFragment<FragmentPaymentBinding>(), ScreenAutoTracker {

    val mViewModel by lazy {
        ViewModelProvider(this, PaymentLogViewModel.Factory()).get(PaymentLogViewModel::class.java)
    }

    val mAdapter by lazy { PaymentOrderAdapter() }

    lateinit var mStateHelper: DefaultStateHelper

    /**
     * The screen name and the title property reported for screen tracking both use the same fixed
     * string.
     */
    override fun getScreenUrl(): String {
        return "recharge_history"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            this.put("\$title", "recharge_history")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentBinding {
        return FragmentPaymentBinding.bind(
            inflater.inflate(
                R.layout.payment_frag,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.setWindow(requireActivity().window)
        binding.toolbar.setTitle(getString(R.string.account_center_recharge_log_group))
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = mAdapter
        binding.refresh.isRefreshing = false
        // The status view is given the generic error text with a retry listener, plus the image
        // and text used when there are no items.
        mStateHelper = DefaultStateHelper(binding.status).apply {
            attachLifecycle(viewLifecycleOwner)
            showErrorRetry(getString(R.string.something_went_wrong), RetryListener(this@PaymentLogFragment, 19))
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        }
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 22))
        mAdapter.bindToRecyclerView(binding.recycler)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnLoadMoreListener(CommentLoadMoreListener(this, 2), binding.recycler)
        binding.refresh.setScollUpChild(binding.recycler)
        binding.refresh.setOnRefreshListener(HomeRefreshListener(this, 2))
        // A view made again for a kept view model (a rotation, a return from the back stack) loads
        // the list again from the first page, as a refresh, instead of taking the replayed last
        // page as a new one.
        if (mViewModel.resultSubject.value?.status != ResourceStatus.Loading) {
            // A Loading status means a request is already under way, such as the one started by
            // the view model's init, so no second request is sent. Otherwise the refreshing flag
            // is set first, so the coming Success replaces the adapter data instead of being
            // appended.
            binding.refresh.isRefreshing = true
            mViewModel.requestPaymentList(0)
        }
        // Because resultSubject is a BehaviorSubject, this subscription first gets its latest
        // value and then every later one; hide() passes the values on without exposing the
        // subject.
        val payLog = mViewModel.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                when (val status = resource.status) {
                    ResourceStatus.Loading -> {
                        // Loading switches to content only during a refresh; a load-more keeps the
                        // current view.
                        if (binding.refresh.isRefreshing) {
                            mStateHelper.showContent()
                        }
                    }
                    ResourceStatus.Success -> {
                        val data = resource.data
                        if (data != null) {
                            mAdapter.loadMoreComplete()
                            if (data.isEmpty()) {
                                // An empty page with no rows shown means there is no history. With
                                // rows shown it marks the end: for example, 20 rows are loaded,
                                // the next page returns 0, and the footer shows the end.
                                if (mAdapter.data.size == 0) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mStateHelper.showContent()
                                // The refreshing flag marks a first-page load and is cleared only
                                // after this branch. That page replaces the list, and any other
                                // page is appended.
                                if (binding.refresh.isRefreshing) {
                                    mAdapter.setNewData(data)
                                } else {
                                    mAdapter.addData(data)
                                }
                            }
                        } else {
                            // A Success without data is treated as the end of the list.
                            mAdapter.loadMoreEnd()
                        }
                        binding.refresh.isRefreshing = false
                    }
                    is ResourceStatus.Error -> {
                        val message = ErrorMessages.takeErrorMessage(requireContext(), status.message, status.code)
                        // A failed further page with rows already shown only marks the load-more
                        // footer as failed. A failed refresh or first load shows the error view
                        // with its message.
                        if (!binding.refresh.isRefreshing && mAdapter.data.isNotEmpty()) {
                            mAdapter.loadMoreFail()
                        } else {
                            mStateHelper.setErrorMessage(message)
                            mStateHelper.showError()
                        }
                        binding.refresh.isRefreshing = false
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(payLog)
    }
}
