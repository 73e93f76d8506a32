/*
 * Reacts to resources emitted for the search screen and moves the fragment between loading, error,
 * empty, content and recommendation views. Modes 0 and 2 both read a ComponentResource of
 * Pagination. Mode 0 replaces the book list and picks a full-screen state, while mode 2 appends
 * pages and drives the load-more footer through the controller and loadMoreListener. Mode 1 clears
 * the filter fields of the view model and hands new options to the filter panel. The last mode
 * fills the hot list with recommended books; every branch returns Unit.
 */
package app.search

import androidx.recyclerview.widget.GridLayoutManager
import app.checkin.CheckInItemClickListener
import app.dispatch3.OffsetItemDecoration
import app.model.Pagination
import app.model.Recommend
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import app.resource.NoResultState
import resource.LoadingState
import resource.SuccessState
import app.search2.Response
import com.fentalix.app.R
import group.deny.app.widgets.StatusLayout

/**
 * Observers of the search screen: mode 0 handles the first result page, 1 the filter options,
 * 2 the following result pages, any other the recommendations shown for an empty result.
 */
class SearchResultObserver(
    private val fragment: SearchResultFragment,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(resource: Any?): Any? {
        when (mode) {
            0 -> {
                val result = resource as ComponentResource<Pagination>
                // Every first-page result resets the more-data flag. Only an EmptyState.instance with books
                // already listed turns it off again.
                fragment.loadMoreListener.setHasMoreData(true)

                // The singleton states are matched by equality and ErrorResource and EmptyState by
                // type; a state matching none of these branches changes nothing on screen.
                when (val state = result.state) {
                    SuccessState.instance -> {
                        val data = result.data?.data
                        // Null data leaves the screen as it is. An empty list shows the empty
                        // view, and a non-empty one replaces the books and scrolls to the top so
                        // the new first page is in view.
                        if (data != null) {
                            if (data.isEmpty()) {
                                fragment.mStateHelper.showEmpty()
                            } else {
                                fragment.mStateHelper.showContent()
                                @Suppress("UNCHECKED_CAST")
                                fragment.controller.setBooks(data as MutableList<app.search2.SearchBook>)
                                fragment.binding.searchResultList.scrollToPosition(0)
                            }
                        }
                    }

                    LoadingState.instance -> {
                        // The loading view appears only while no books are listed, so a repeated
                        // search keeps the existing results on screen.
                        if (!fragment.controller.hasBooks()) {
                            fragment.mStateHelper.showLoading()
                        }
                    }

                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        // The text comes from the error's message and code. With books already
                        // listed, it is only toasted, and the list stays visible.
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)

                        if (!fragment.controller.hasBooks()) {
                            fragment.mStateHelper.setErrorMessage(message)
                            fragment.mStateHelper.showError()
                        } else {
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), message)
                        }
                    }

                    is EmptyState -> {
                        // With no books, the status layout switches to the recommend variant of
                        // the empty view. Otherwise the list stays, and its footer shows that no
                        // more pages follow.
                        if (!fragment.controller.hasBooks()) {
                            fragment.mStateHelper.statusLayout?.setState(
                                StatusLayout.State.EMPTY_RECOMMEND,
                                false
                            )
                        } else {
                            fragment.mStateHelper.showContent()
                            fragment.loadMoreListener.setHasMoreData(false)
                            fragment.controller.showLoadMoreEnded()
                        }
                    }

                    NoResultState -> {
                        // NoResultState shows the recommend-empty view whether or not books are
                        // listed.
                        fragment.mStateHelper.statusLayout?.setState(
                            StatusLayout.State.EMPTY_RECOMMEND,
                            false
                        )
                    }
                }
            }
            1 -> {
                val result = resource as ComponentResource<Response>
                if (result.state == SuccessState.instance) {

                    // Removing the tag views and nulling filter, minFilter and maxFilter drops
                    // every applied filter before the new options arrive; updateSelectedState then
                    // runs with all three cleared.
                    fragment.binding.filterGroup.removeAllViews()

                    fragment.viewModel.filter = null
                    fragment.viewModel.minFilter = null
                    fragment.viewModel.maxFilter = null

                    fragment.updateSelectedState()

                    // A success with null data still clears the filters but leaves the panel's
                    // options unchanged.
                    result.data?.let { response ->

                        fragment.keywordsLazy.value.setData(response)

                    }

                }
            }
            2 -> {
                val result = resource as ComponentResource<Pagination>

                // The load-more flag is reset before the state is checked, so it is cleared for
                // every state, errors included.
                fragment.loadMoreListener.setIsLoadMore(false)

                when (val state = result.state) {
                    SuccessState.instance -> {
                        val data = result.data?.data
                        if (data != null) {
                            // An empty next page marks the end: more data is turned off and the
                            // footer shows the end. A non-empty page is appended to the books
                            // already shown.
                            if (data.isEmpty()) {
                                fragment.mStateHelper.showContent()
                                fragment.loadMoreListener.setHasMoreData(false)
                                fragment.controller.showLoadMoreEnded()
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                fragment.controller.addBooks(data as MutableList<app.search2.SearchBook>)
                            }
                        }
                    }

                    NoResultState -> {
                        fragment.loadMoreListener.setHasMoreData(false)
                        fragment.controller.showLoadMoreEnded()
                    }

                    is ErrorResource -> {
                        // Load-more errors never replace the screen state; the message is toasted
                        // and the footer shows a failure.
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), message)
                        fragment.controller.showLoadMoreFailed()
                    }

                    is EmptyState -> {
                        fragment.mStateHelper.showContent()
                        fragment.loadMoreListener.setHasMoreData(false)
                        fragment.controller.showLoadMoreEnded()
                    }

                    else -> {}
                }
            }
            else -> {
                (resource as Recommend?)?.let { recommend ->

                    val listData = recommend.data

                    // The list is cleared before addAll, so a new recommendation replaces the
                    // previous items instead of adding to them.
                    fragment.loadingModelLazy.value.clear()
                    fragment.loadingModelLazy.value.addAll(listData)

                    fragment.pendingQuery = recommend.id.toString()

                    // The recommend view gets a three-column grid, the hot list, item clicks
                    // handled by CheckInItemClickListener mode 1 for this recommendation, and an
                    // OffsetItemDecoration of 15.
                    fragment.mStateHelper.showEmptyRecommend(
                        fragment.getString(R.string.search_result_empty),
                        recommend.name,
                        GridLayoutManager(fragment.requireContext(), 3),
                        fragment.hotLazy.value,
                        CheckInItemClickListener(fragment, recommend, 1),
                        OffsetItemDecoration(15)
                    )

                    // The hot list receives its data only after the view has been set up with it;
                    // the cast treats every item as a Book.
                    @Suppress("UNCHECKED_CAST")
                    fragment.hotLazy.value.setNewData(listData as List<app.model.Book>)

                }
            }
        }
        return kotlin.Unit
    }
}
