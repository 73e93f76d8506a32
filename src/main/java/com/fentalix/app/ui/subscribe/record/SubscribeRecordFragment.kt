/*
 * Shows a paged list of subscribe records with pull-to-refresh, load-more, and empty and error
 * states. The fragment calls requestCostBook on the view model with an offset. The view model then
 * pushes Loading, Success or Error resources into a BehaviorSubject, which the fragment observes
 * on the main thread. Whether a page replaces the list or extends it depends on whether the
 * refresh layout is currently refreshing. The adapter's row count doubles as the offset for the
 * next page.
 */
package com.fentalix.app.ui.subscribe.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import databinding.SubscribeRecordBinding
import decoration.SpacingItemDecoration
import errors.ErrorMessages
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import resource.ResourceStatus
import util.dp2px

class SubscribeRecordFragment : BaseBindingFragment<SubscribeRecordBinding>(), ScreenAutoTracker {
    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives
     * configuration changes. Its first access constructs it, which already starts loading offset
     * 0.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            SubscribeRecordViewModel.ViewModelFactory()
        ).get(SubscribeRecordViewModel::class.java)
    }
    private lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SubscribeRecordBinding.inflate(inflater, container, false)

    private val mAdapter by lazy { SubscribeRecordAdapter() }

    /**
     * The screen name and the $title property are reported to the Sensors Analytics auto-tracker
     * for this page.
     */
    override fun getScreenUrl(): String = "unlocked"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "unlocked")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(getString(R.string.my_unlocked_title))
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                innerSpacing = 8f.dp2px().toInt(),
                outerSpacing = 16f.dp2px().toInt()
            )
        )
        binding.recyclerView.adapter = mAdapter
        binding.refreshLayout.setScollUpChild(binding.recyclerView)
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            attachLifecycle(viewLifecycleOwner)
            // Retry clears the adapter before requesting offset 0. Because a retry is not a
            // refresh, the reloaded first page is appended, and the clearing keeps it from
            // duplicating old rows.
            showErrorRetry(getString(R.string.something_went_wrong)) {
                mAdapter.setNewData(mutableListOf())
                mViewModel.requestCostBook(0)
            }
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        }
        mAdapter.bindToRecyclerView(binding.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()


        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
        })


        mAdapter.setOnItemChildClickListener { _, _, _ -> }
        // The offset is the number of rows already loaded. For example, with 40 rows shown, the
        // next request starts at offset 40.
        mAdapter.setOnLoadMoreListener({
            mViewModel.requestCostBook(mAdapter.data.size)
        }, binding.recyclerView)
        // A refresh restarts from offset 0. The success branch sees isRefreshing still true and
        // replaces the data instead of appending it.
        binding.refreshLayout.setOnRefreshListener {
            mViewModel.requestCostBook(0)
        }



        // hide() exposes the subject only as an Observable. Since it is a BehaviorSubject, a newly
        // created view immediately receives the latest resource, even one emitted before the view
        // existed.
        val costBook = mViewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (val status = resource.status) {
                    ResourceStatus.Success2 -> {
                        if (resource.data != null) {
                            mAdapter.loadMoreComplete()
                            // An empty page means there is no more data. With nothing loaded, the
                            // empty state is shown. Otherwise the existing list stays and
                            // load-more is ended.
                            if (resource.data.isEmpty()) {
                                if (mAdapter.data.size == 0) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mStateHelper.showContent()
                                // The initial load and retries run without the refresh spinner, so
                                // they append. A pull-to-refresh replaces the whole list.
                                if (binding.refreshLayout.isRefreshing) {
                                    mAdapter.setNewData(resource.data)
                                } else {
                                    mAdapter.addData(resource.data)
                                }
                            }
                        } else {
                            // A success without data is treated the same as reaching the end of
                            // the list.
                            mAdapter.loadMoreEnd()
                        }
                        binding.refreshLayout.isRefreshing = false
                    }
                    is ResourceStatus.Error2 -> {
                        // The view model always reports code -1 together with the exception
                        // message, or an empty string when the exception has none.
                        mStateHelper.setErrorMessage(
                            ErrorMessages.get(
                                requireContext(),
                                status.desc,
                                status.code
                            )
                        )
                        mStateHelper.showError()
                        mAdapter.loadMoreFail()
                        binding.refreshLayout.isRefreshing = false
                    }
                    ResourceStatus.Loading2 -> {
                        // During a refresh the state view switches to content, so the list and the
                        // spinner stay visible. Other loads leave the current state as it is.
                        if (binding.refreshLayout.isRefreshing) {
                            mStateHelper.showContent()
                        }
                    }
                    else -> Unit
                }
            }
        // Registered with the base class's disposables, so this subscription is managed alongside
        // the fragment's other subscriptions.
        disposables.add(costBook)
    }

}
