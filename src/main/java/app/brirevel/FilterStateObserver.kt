/*
 * Feeds the fragment's resource updates into its book list, status layout and filter chips, and
 * type chooses which stream it handles. Type 1 takes load-more pages and appends books. Type 0
 * takes the first or refreshed page, replaces the list and scrolls to the top. Any other type
 * takes a successful title response: it wipes the chip group and both view-model filters, then
 * passes the response to pageTitle. Both list types stop the pull-to-refresh spinner first,
 * whatever the state.
 */
package app.brirevel

import app.model.Pagination
import app.resource.ComponentResource
import app.resource.NoMoreDataResource
import resource.EmptyState
import resource.LoadingState
import resource.SuccessState
import app.resource.ErrorResource
import app.search2.Response
import com.google.android.play.core.appupdate.UiHelpers
import group.deny.app.widgets.StatusLayout
import kotlin.text.ErrorMessageUtils

internal class FilterStateObserver(
    private val fragment: TagBookListFragment,
    private val type: Int,
) : (ComponentResource<*>?) -> Unit {

    override fun invoke(p1: ComponentResource<*>?) {
        // A null resource throws a NullPointerException here.
        val it = p1!!
        when (type) {
            1 -> {
                val binding = fragment.binding!!
                binding.tagListRefresh.isRefreshing = false
                // Only the load-more path clears the in-progress flag on loadMoreListener.
                fragment.loadMoreListener.setIsLoadMore(false)
                val preview = it.data as Pagination?
                when (val state = it.state) {
                    SuccessState.instance -> {
                        val nextBooks = preview?.data
                        if (nextBooks != null) {
                            // After a success, an empty page is handled the same way as
                            // NoMoreDataResource: load-more is switched off and the end footer is
                            // shown. A null page or null data list leaves the list as it is.
                            if (nextBooks.isEmpty()) {
                                fragment.getBookAdapter().showContent()
                                fragment.loadMoreListener.setHasMoreData(false)
                                fragment.controller.showLoadMoreEnded()
                            } else {
                                fragment.controller.addBooks(nextBooks)
                            }
                        }
                    }

                    is NoMoreDataResource -> {
                        fragment.getBookAdapter().showContent()
                        fragment.loadMoreListener.setHasMoreData(false)
                        fragment.controller.showLoadMoreEnded()
                    }

                    is ErrorResource -> {
                        // A failed load-more keeps the books already shown and only shows a toast
                        // and the failed footer.
                        val errorMessage: String =
                            ErrorMessageUtils.getErrorMessage(
                                fragment.requireContext(),
                                state.message,
                                state.code
                            )
                        UiHelpers.showShortToast(fragment.requireContext(), errorMessage)
                        fragment.controller.showLoadMoreFailed()
                    }

                    // EmptyState only shows the end footer, and loading or any other state changes
                    // nothing further.
                    EmptyState.instance -> fragment.controller.showLoadMoreEnded()

                    else -> Unit
                }
            }

            0 -> {
                val binding = fragment.binding!!
                binding.tagListRefresh.isRefreshing = false
                val preview = it.data as Pagination?
                when (val state = it.state) {
                    SuccessState.instance -> {
                        val nextBooks = preview?.data
                        if (nextBooks != null) {
                            // An empty first page shows the adapter's empty view. A non-empty page
                            // replaces the list through setBooks rather than addBooks and scrolls
                            // to position 0, so new results start at the top.
                            if (nextBooks.isEmpty()) {
                                fragment.getBookAdapter().showEmpty()
                            } else {
                                fragment.getBookAdapter().showContent()
                                fragment.controller.setBooks(nextBooks)
                                binding.recyclerView.scrollToPosition(0)
                            }
                        }
                    }

                    is NoMoreDataResource -> {
                        // The outcome depends on whether any books are shown. With none, the
                        // status layout switches to EMPTY_RECOMMEND; otherwise the list stays and
                        // load-more ends.
                        if (!fragment.controller.hasBooks()) {
                            fragment.getBookAdapter().statusLayout?.setState(
                                StatusLayout.State.EMPTY_RECOMMEND,
                                false
                            )
                        } else {
                            fragment.getBookAdapter().showContent()
                            fragment.loadMoreListener.setHasMoreData(false)
                            fragment.controller.showLoadMoreEnded()
                        }
                    }

                    is ErrorResource -> {
                        val errorMessage: String =
                            ErrorMessageUtils.getErrorMessage(
                                fragment.requireContext(),
                                state.message,
                                state.code
                            )
                        // A failed first load with no books shows a full-page error with the
                        // message. If books are already shown, they stay and only a toast appears.
                        if (!fragment.controller.hasBooks()) {
                            fragment.getBookAdapter().setErrorMessage(errorMessage)
                            fragment.getBookAdapter().showError()
                        } else {
                            UiHelpers.showShortToast(fragment.requireContext(), errorMessage)
                        }
                    }

                    LoadingState.instance -> binding.statusLayout.showLoading()
                    EmptyState.instance -> fragment.getBookAdapter().showEmpty()
                }
            }

            else -> {
                // Only a success acts here. The chip views and both filters are cleared before
                // setData, so the new response starts without old filters.
                if (it.state == SuccessState.instance) {
                    val binding = fragment.binding!!
                    binding.filterGroup.removeAllViews()
                    fragment.getViewModel().selectedFilter = null
                    fragment.getViewModel().sortFilter = null
                    (it.data as Response?)?.let {
                        fragment.pageTitle.value.setData(it)
                    }
                }
            }
        }
    }
}
