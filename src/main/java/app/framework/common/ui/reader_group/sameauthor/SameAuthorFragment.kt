/*
 * Lists the books the view model returns for one book id, with pull-to-refresh, load-more, and
 * empty and error states. The arguments feed the view model factory. onViewCreated wires up the
 * list, the state helper and the toolbar, then subscribes to the view model's result stream. Each
 * emitted status updates the refresh spinner, the adapter and the visible state view.
 */
package app.framework.common.ui.reader_group.sameauthor

import a3.MessageMapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.NavigationClickListener
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.widgets.DefaultStateHelper
import resource.ResourceStatus
import app.binding.SameAuthorListBinding
import scheduler.SchedulerProvider

class SameAuthorFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * This is empty when the argument is missing. The view model factory calls toInt on it, so the
     * id must be a numeric string or NumberFormatException is thrown.
     */
    val mBookId: String by lazy {
        arguments?.getString(EXTRA_BOOK_ID) ?: ""
    }

    val mIsGetCurrentBook: Int by lazy {
        arguments?.getInt(EXTRA_SEARCH_BY_ID) ?: 0
    }

    private val mAdapter: SameAuthorAdapter by lazy { SameAuthorAdapter() }
    private lateinit var mStateHelper: DefaultStateHelper
    /**
     * First touched in onViewCreated when resultSubject is read. It is scoped to this fragment, so
     * it outlives recreation of the view.
     */
    private val mViewModel: SameAuthorViewModel by lazy {
        ViewModelProvider(
            this,
            SameAuthorViewModel.Factory(
                mBookId.toInt(),
                mIsGetCurrentBook
            )
        ).get(SameAuthorViewModel::class.java)
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return SameAuthorListBinding.bind(
            inflater.inflate(R.layout.same_author_list_frag, null, false)
        )
    }

    override fun onDestroyView() {
        // Cleared before super, so the subscription, which touches the list, refresh and state
        // views, stops before the view is torn down.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as SameAuthorListBinding).apply {
            toolbar.title = getString(R.string.written_by_same_author)
            val layoutManager = LinearLayoutManager(requireContext())
            list.layoutManager = layoutManager
            list.adapter = mAdapter

            mStateHelper = DefaultStateHelper(state).apply {
                attachLifecycle(viewLifecycleOwner)
                setEmptyContent(R.drawable.img_list_empty_state, "There is Nothing.")
                showErrorRetry("Something went wrong") {
                    mViewModel.getOtherBooks()
                }
            }
            list.addItemDecoration(ScrollListener(this@SameAuthorFragment))
            refresh.setOnRefreshListener {
                mViewModel.getOtherBooks()
            }
            toolbar.setNavigationOnClickListener(NavigationClickListener(this@SameAuthorFragment, 2))
            val resultSubject = mViewModel.resultSubject
            // The handlers run on the main thread because every branch changes views. All the work
            // happens in doOnNext, so subscribe() needs no consumer.
            disposables.addAll(
                androidx.room.util.SharedHelpers.asObservable(resultSubject, resultSubject)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnNext {
                        when (it.status) {
                            is ResourceStatus.Loading -> {
                                // Loading keeps the content visible instead of switching to a
                                // separate loading view.
                                mStateHelper.showContent()
                            }
                            is ResourceStatus.Empty -> {
                                // The empty view appears only when no rows are held. If 8 rows are
                                // already loaded, they stay visible and load-more is marked as
                                // ended.
                                refresh.isRefreshing = false
                                if (mAdapter.data.size == 0) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                }
                                mAdapter.loadMoreEnd()
                            }

                            is ResourceStatus.Success -> {

                                // A Success with null data shows the empty view and returns from
                                // the handler early, which skips the steps below.
                                val details =
                                    it.data ?: return@doOnNext mStateHelper.showEmpty()

                                // While the adapter reports a load-more in progress, the new page
                                // is appended; otherwise the whole list is replaced.
                                if (mAdapter.isLoading) {
                                    mAdapter.addData(details)
                                } else {
                                    mAdapter.setNewData(details)
                                }
                                refresh.isRefreshing = false
                                mAdapter.loadMoreComplete()
                                mStateHelper.showContent()
                            }

                            is ResourceStatus.Error -> {
                                refresh.isRefreshing = false
                                val message = MessageMapper.getErrorMessage(
                                    requireContext(),
                                    it.status.message,
                                    it.status.code
                                )
                                // With no rows, the full error view shows the mapped message. With
                                // rows, the list stays, load-more ends and the message is not
                                // shown.
                                if (mAdapter.data.isEmpty()) {
                                    mStateHelper.setErrorMessage(message)
                                    mStateHelper.showError()
                                } else {
                                    mAdapter.loadMoreEnd()
                                }
                            }

                            else -> {}
                        }
                    }
                    .subscribe()
            )
        }
    }

    companion object {
        /**
         * These argument keys must hold the book id as a String and the flag as an Int, to match
         * the getString and getInt reads.
         */
        private const val EXTRA_BOOK_ID = "book_id"

        private const val EXTRA_SEARCH_BY_ID = "is_get_current_book"
    }
}
