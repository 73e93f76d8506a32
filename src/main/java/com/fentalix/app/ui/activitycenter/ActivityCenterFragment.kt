/*
 * Shows a cursor-paged, pull-to-refresh list of activity-center entries. ActivityCenterViewModel
 * pushes Resource results into resultSubject, and onViewCreated handles them on the main thread.
 * Success replaces or appends items depending on the swipe-refresh flag, and then stores the
 * returned cursor in lastCursor for the next load-more. Empty and Error choose between the
 * full-screen state helper and the adapter's load-more footer, depending on whether items are
 * already shown.
 */
package com.fentalix.app.ui.activitycenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import app.binding.ActivityCenterBinding

import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

import resource.ResourceStatus

import a3.resolveErrorMessage
import util.showMessage

class ActivityCenterFragment : BaseBindingFragment<ViewBinding>(), ScreenAutoTracker {
    lateinit var mStateHelper: DefaultStateHelper
    lateinit var mAdapter: ActivityAdapter
    /**
     * Resolved on first access and scoped to this fragment through the no-argument Factory.
     */
    val _viewModel by lazy {
        ViewModelProvider(
            this,
            ActivityCenterViewModel.Factory()
        )[ActivityCenterViewModel::class.java]
    }
    /**
     * An empty string means loading starts from the first page, as in swipe refresh and the
     * request-100 reset.
     */
    var lastCursor = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ActivityCenterBinding.bind(
            inflater.inflate(
                R.layout.activity_center_frag,
                container,
                false
            ),
        )
    }

    override fun getScreenUrl(): String {
        return "event_center"
    }

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "event_center")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returning OK from request 100 clears the items and the cursor before reloading. Because
        // Success appends unless a swipe refresh is running, skipping this clear would append the
        // new first page to the old list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mStateHelper.showContent()
            mAdapter.setNewData(emptyList())
            lastCursor = ""
            _viewModel.refresh("")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as ActivityCenterBinding
        mStateHelper = DefaultStateHelper(binding.statusLayout)
        mStateHelper.attachLifecycle(viewLifecycleOwner)
        mStateHelper.setEmptyContent(
            R.drawable.bg_library_empty,
            getString(R.string.actcenter_empty_hint)
        )

        mAdapter = ActivityAdapter()
        mAdapter.bindToRecyclerView(binding.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.g(ActivitySpacingDecoration())

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The retry reloads from lastCursor rather than from an empty cursor, so it repeats the
        // load that last needed a cursor.
        mStateHelper.showErrorRetry(
            getString(R.string.error_hint_text_common)
        ) {
            _viewModel.refresh(lastCursor)
        }
        binding.recyclerView.i(ActivityScrollListener(this))
        binding.swipeRefresh.setOnRefreshListener {
            _viewModel.refresh("")
        }
        mAdapter.setOnLoadMoreListener({
            _viewModel.nextPage(lastCursor)
        }, binding.recyclerView)

        // hide() keeps this observer from pushing into the subject, and the switch to the main
        // thread is needed before touching the adapter and views.
        val result = _viewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                when (val status = result.status) {
                    ResourceStatus.Success -> {
                        result.data?.run {
                            // The refresh flag is the only thing that tells a pull-to-refresh from
                            // a load-more: true replaces the list, false appends to it.
                            if (binding.swipeRefresh.isRefreshing) {
                                mAdapter.setNewData(this.items)
                            } else {
                                mAdapter.addData(this.items)
                            }
                            lastCursor = this.cursor.toString()
                        }
                        mAdapter.loadMoreComplete()
                        mStateHelper.showContent()
                    }

                    ResourceStatus.Empty -> {
                        // Empty with nothing shown, or on a pull-to-refresh, means no data at all.
                        // Otherwise empty with items already shown means there are no more pages.
                        if (binding.swipeRefresh.isRefreshing || mAdapter.data.isNullOrEmpty()) {
                            mAdapter.setNewData(emptyList())
                            mStateHelper.showEmpty()
                        } else {
                            mAdapter.loadMoreEnd()
                        }
                    }

                    is ResourceStatus.Error -> {
                        val msg = requireContext().resolveErrorMessage(status.message, status.code)
                        // With nothing on screen, the error takes the whole view with a retry;
                        // otherwise the footer shows a failed load-more and the message is shown
                        // on top.
                        if (mAdapter.data.isNullOrEmpty()) {
                            mStateHelper.showError()
                            mStateHelper.setErrorMessage(msg)
                        } else {
                            mAdapter.loadMoreFail()
                            requireContext().showMessage(msg)
                        }
                    }

                    else -> {
                    }
                }
                // Reset after every status, so the next result counts as an append unless a new
                // pull starts.
                binding.swipeRefresh.isRefreshing = false
            }
            .subscribe()
        disposables.addAll(result)
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
