/*
 * Shows a book's chapter subscribe records in a pull-to-refresh list with load-more paging, backed
 * by ChapterSubscribeViewModel. Refresh, retry and load-more all call requestChapterSubscribeData,
 * and one observer of resultSubject turns each Resource into list and page-state changes. The
 * refresh spinner's state is the shared switch there: while it is on, a result replaces the list,
 * otherwise it is appended. Row clicks either toggle a record's expand flag or navigate to the
 * batch log with that record as arguments.
 */
package com.fentalix.app.ui.subscribe.chaptersub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.ui.GridSpacingDecoration
import kotlin.text.RequestInfoHelpers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.CostDetail
import app.model.CostDetail as ChapterSubscribe
import resource.ResourceStatus
import util.DensityUtils
import util.WindowUtils

@SensorsDataIgnoreTrackAppViewScreen
class ChapterSubscribeFragment : BaseBindingFragment<RecordListBinding>() {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * A missing argument falls back to book id 0, which is then sent to the repository as is.
     */
    private val mBookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }

    /**
     * The factory is only used when no view model exists yet for this fragment; otherwise the
     * existing one and its bookId are reused.
     */
    private val mViewModel: ChapterSubscribeViewModel by lazy {
        ViewModelProvider(
            this,
            ChapterSubscribeViewModel.Factory(mBookId)
        ).get(ChapterSubscribeViewModel::class.java)
    }

    private val mAdapter: ChapterSubscribeAdapter by lazy {
        ChapterSubscribeAdapter()
    }
    private lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordListBinding =
        RecordListBinding.bind(inflater.inflate(R.layout.subscribe_record_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.setWindow(requireActivity().window)
        binding.toolbar.title = getString(R.string.my_unlocked_title)
        binding.recordListView.layoutManager = LinearLayoutManager(requireContext())
        binding.recordListView.addItemDecoration(
            GridSpacingDecoration(DensityUtils.dpToPx(14f).toInt(), DensityUtils.dpToPx(0f).toInt())
        )
        binding.recordListView.adapter = mAdapter
        binding.recordRefresh.setScollUpChild(binding.recordListView)

        val helper = DefaultStateHelper(binding.subPageState)
        helper.attachLifecycle(viewLifecycleOwner)
        helper.showErrorRetry(getString(R.string.something_went_wrong)) {
            // The spinner is turned on before the request because the Success branch reads it to
            // replace the list rather than append to it.
            binding.recordRefresh.isRefreshing = true
            mViewModel.requestChapterSubscribeData(DEFAULT_PAGE)
        }
        mStateHelper = helper

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        mAdapter.bindToRecyclerView(binding.recordListView)
        mAdapter.disableLoadMoreIfNotFullPage()


        binding.recordRefresh.setOnRefreshListener {
            // Refresh always restarts at offset 0, and the spinner is still on when the result
            // arrives, so the old rows get replaced.
            mViewModel.requestChapterSubscribeData(DEFAULT_PAGE)
        }
        binding.recordListView.addOnScrollListener(ChapterSubscribeScrollListener())


        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? ChapterSubscribe
            when (view.id) {
                R.id.flOpenSubscribeView -> {

                    // A null item, from a failed cast, leaves nothing to toggle, but the whole
                    // list is still redrawn.
                    if (true == item?.expand) {
                        item.expand = false
                    } else {
                        item?.let {
                            it.expand = true
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
                R.id.item_chapter_record_detail -> {

                    // The row's detail button, shown on batch records only, opens that batch's log.
                    item?.let {
                        findNavController().navigate(
                            R.id.action_CSF_to_BSLA,
                            BatchSubscribeLogActivity.buildArguments(it)
                        )


                    }
                }
            }

        }
        mAdapter.setOnLoadMoreListener({
            // The adapter's row count is the request offset: with 20 rows shown, the next request
            // is for 20.
            mViewModel.requestChapterSubscribeData(mAdapter.data.size)
        }, binding.recordListView)

        val disposable = mViewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (val status = resource.status) {
                    ResourceStatus.Loading -> {
                        // During a refresh, any error or empty state is hidden so the list under
                        // the spinner stays visible.
                        if (binding.recordRefresh.isRefreshing) {
                            mStateHelper.showContent()
                        }
                    }
                    ResourceStatus.Success -> {
                        val data = resource.data
                        if (data != null) {
                            mAdapter.loadMoreComplete()
                            if (data.isEmpty()) {
                                // An empty page with no rows shown means the book has no records;
                                // with rows already shown it marks the end of the list.
                                if (mAdapter.data.size == 0) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mStateHelper.showContent()
                                // The spinner is on only for refresh or retry, both of which start
                                // at offset 0, so their page replaces the list; load-more pages
                                // are appended.
                                if (binding.recordRefresh.isRefreshing) {
                                    mAdapter.setNewData(data)
                                } else {
                                    mAdapter.addData(data)
                                }
                            }
                        } else {
                            mAdapter.loadMoreEnd()
                        }
                        // Clearing the spinner here makes the next load-more result append instead
                        // of replace.
                        binding.recordRefresh.isRefreshing = false
                    }
                    is ResourceStatus.Error -> {
                        // The error text is built from the status's desc and code, and
                        // loadMoreFail lets the adapter offer loading that page again.
                        mStateHelper.setErrorMessage(RequestInfoHelpers.requestErrorText(requireContext(), status.desc,
                            status.code))
                        mStateHelper.showError()
                        binding.recordRefresh.isRefreshing = false
                        mAdapter.loadMoreFail()
                    }
                    else -> Unit
                }
            }
        disposables.add(disposable)
    }
}
