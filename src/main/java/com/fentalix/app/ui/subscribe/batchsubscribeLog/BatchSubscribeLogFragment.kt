/*
 * Shows a paged, pull-to-refresh list of batch subscription records for the book and batch ids
 * passed in the fragment arguments. The view model is built from those ids. Pull-to-refresh calls
 * getSubscriptionRecord(false), and load-more calls getSubscriptionRecord() with its default
 * argument. Results arrive through the view model's resultSubject and are handled on the main
 * thread. Each result either fills the adapter or switches the DefaultStateHelper between content,
 * empty and error views.
 */
package com.fentalix.app.ui.subscribe.batchsubscribeLog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import androidx.viewbinding.ViewBinding

import resource.ResourceStatus

import util.DensityUtils
import util.WindowUtils

import app.binding.RecordListBinding

import app.ui.GridSpacingDecoration

import a3.MessageMapper

@SensorsDataIgnoreTrackAppViewScreen
class BatchSubscribeLogFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * getInt returns 0 when the key is absent, and the elvis operator also gives 0 when there are
     * no arguments at all.
     */
    private val bookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }
    private val batchId: Int by lazy { arguments?.getInt("batch_id") ?: 0 }

    /**
     * The view model is lazy so the factory only reads bookId and batchId once the fragment's
     * arguments are available.
     */
    private val viewModel: BatchSubscribeLogViewModel by lazy {
        ViewModelProvider(
            this,
            BatchSubscribeLogViewModel.Factory(bookId, batchId)
        ).get(BatchSubscribeLogViewModel::class.java)
    }
    private lateinit var mStateHelper: DefaultStateHelper
    val adapter: BatchSubscribeLogAdapter by lazy {
        BatchSubscribeLogAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return RecordListBinding.bind(inflater.inflate(R.layout.subscribe_record_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.setWindow(requireActivity().window)

        // The cast is valid because createBinding always builds a RecordListBinding.
        val mBinding = binding as RecordListBinding

        mBinding.toolbar.setTitle(getString(R.string.my_unlocked_title))
        mBinding.recordListView.setLayoutManager(
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        )
        val spacingHorizontal = DensityUtils.dpToPx(8f).toInt()
        val spacingVertical = DensityUtils.dpToPx(16f).toInt()
        mBinding.recordListView.addItemDecoration(
            GridSpacingDecoration(
                spacingHorizontal,
                spacingVertical
            )
        )
        mBinding.recordListView.setAdapter(adapter)
        mBinding.recordRefresh.setScollUpChild(mBinding.recordListView)

        mStateHelper = DefaultStateHelper(mBinding.subPageState)
        mStateHelper.attachLifecycle(viewLifecycleOwner)
        // The retry action for the error view calls tryAgain on the view model.
        mStateHelper.showErrorRetry(getString(R.string.something_went_wrong)) {
            viewModel.tryAgain()
        }
        mStateHelper.setEmptyContent(
            R.drawable.img_list_empty_state,
            getString(R.string.there_is_nothing)
        )
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        adapter.bindToRecyclerView(mBinding.recordListView)
        // Stops load-more from triggering while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage()
        mBinding.recordRefresh.setOnRefreshListener {
            viewModel.getSubscriptionRecord(false)
        }
        adapter.setOnLoadMoreListener({ viewModel.getSubscriptionRecord() }, mBinding.recordListView)
        val costBookObserver = viewModel.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                val mBinding = binding as RecordListBinding
                val data = result.data
                when (result.status) {
                    ResourceStatus.Loading -> {
                        // A Loading result switches to the content view only during a
                        // pull-to-refresh, so the current list stays visible under the spinner.
                        if (mBinding.recordRefresh.isRefreshing) {
                            mStateHelper.showContent()
                        }
                    }
                    ResourceStatus.Success -> {
                        if (data != null) {
                            adapter.loadMoreComplete()
                            // An empty page means there are no more records: the empty state is
                            // shown only if no earlier page was loaded, otherwise the list is
                            // marked as ended.
                            if (data.isEmpty()) {
                                if (adapter.data.isEmpty()) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    adapter.loadMoreEnd()
                                }
                            } else {
                                // new data
                                mStateHelper.showContent()
                                // The refresh flag tells a refresh apart from load-more. For
                                // example, with 20 rows shown, a refreshed page of 10 leaves 10
                                // rows, while a load-more page of 10 gives 30.
                                if (mBinding.recordRefresh.isRefreshing) {
                                    adapter.setNewData(data)
                                } else {
                                    adapter.addData(data)
                                }
                            }
                        } else {
                            // Null data is treated as the end of the list.
                            adapter.loadMoreEnd()
                        }

                        // Every Success result clears the refresh spinner, whichever branch
                        // handled the data.
                        mBinding.recordRefresh.setRefreshing(false)
                    }
                    is ResourceStatus.Error -> {
                        // The error text is mapped from both the status message and its code.
                        mStateHelper.setErrorMessage(
                            MessageMapper.toMessage(
                                requireContext(),
                                result.status.message,
                                result.status.code
                            )
                        )
                        mStateHelper.showError()
                        adapter.loadMoreFail()
                    }
                    else -> Unit
                }
            }
        // The subscription is kept in disposables so it can be disposed together with the
        // fragment's other subscriptions.
        disposables.add(costBookObserver)
    }
}
