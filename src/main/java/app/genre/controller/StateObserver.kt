/*
 * Reacts to three view model streams of a genre book list, picked by kind: 0 handles the loaded
 * filter options, 1 the first page or a refresh, and any other kind a load-more page. Each input
 * is cast to ComponentResource, and its state is compared against singleton state objects or
 * checked as an ErrorResource, which carries a message and code. Branch 1 replaces the list and
 * branch 2 appends to it, both through genreController, and both pass errors through
 * requestErrorText before showing them.
 */
package app.genre.controller

import app.binding.GenreListBinding
import app.model.Pagination
import app.resource.ComponentResource
import app.resource.NoMoreDataResource
import resource.EmptyState
import resource.LoadingState
import resource.SuccessState
import app.resource.ErrorResource
import app.search2.Response
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.ui.home.tag.FilterLayout
import kotlin.text.RequestInfoHelpers

class StateObserver(
    private val owner: GenreBooksFragment,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?) = when (kind) {
        0 -> {
            val a = o as ComponentResource<*>
            with(owner) {
                // Only SuccessState.instance acts. Old chips and both selections are cleared before the new
                // options reach the filter layout, so chips and selections start empty alongside
                // them.
                if (a.state == SuccessState.instance) {
                    (binding as GenreListBinding).filterGroup.removeAllViews()
                    viewModel.selectedSortFilter = null
                    viewModel.selectedStatusFilter = null
                    a.data?.let { response ->
                        @Suppress("UNCHECKED_CAST")
                        val filter = statusFactory.value as FilterLayout
                        // The response goes to the overlay read through statusFactory.value, the
                        // same object ClickHandler shows.
                        filter.setData(response as Response)
                    }
                }
            }
            Unit
        }
        1 -> {
            val a = o as ComponentResource<*>
            with(owner) {
                when (val state = a.state) {
                    // An empty result swaps the screen to the helper's empty view.
                    EmptyState.instance -> {
                        mStateHelper.showEmpty()
                    }

                    LoadingState.instance -> {
                        (binding as GenreListBinding).genreState.showContent()
                    }

                    SuccessState.instance -> {
                        (binding as GenreListBinding).genreRefresh.setRefreshing(false)
                        // Nothing changes if data or its inner list is null. Otherwise the new
                        // books replace the old ones, the list jumps back to item 0 and content is
                        // shown.
                        a.data?.let { pagination ->
                            @Suppress("UNCHECKED_CAST")
                            (pagination as Pagination).data?.let { books ->
                                genreController.setBooks(books as List<app.search2.SearchBook>)
                                (binding as GenreListBinding).genreList.scrollToPosition(0)
                                mStateHelper.showContent()
                            }
                        }
                    }

                    is ErrorResource -> {
                        (binding as GenreListBinding).genreRefresh.setRefreshing(false)
                        val message = RequestInfoHelpers.requestErrorText(requireContext(), state.message, state.code)
                        // A full-screen error is shown only when there are no books to keep. With
                        // books already listed, they stay visible and the message appears as a
                        // short toast.
                        if (!genreController.hasBooks()) {
                            mStateHelper.setErrorMessage(message)
                            mStateHelper.showError()
                        } else {
                            UiHelpers.showShortToast(this.requireContext(), message)
                        }
                    }

                    else -> {
                        /* No action needed */
                    }
                }
            }
            Unit
        }
        else -> {
            val a = o as ComponentResource<*>
            with(owner) {
                // The load-more flag is cleared before branching, so it is reset for every state,
                // including ones no branch handles.
                scrollListener.value.setIsLoadMore(false)
                when (val state = a.state) {
                    NoMoreDataResource.instance -> {
                        mStateHelper.showContent()
                        // For NoMoreDataResource, hasMoreData is set false and the footer shows the ended
                        // state.
                        scrollListener.value.setHasMoreData(false)
                        genreController.showLoadMoreEnded()
                    }

                    SuccessState.instance -> {
                        // New books are appended, not replaced, so items already shown keep their
                        // places.
                        a.data?.let { pagination ->
                            @Suppress("UNCHECKED_CAST")
                            (pagination as Pagination).data?.let { books ->
                                genreController.addBooks(books as List<app.search2.SearchBook>)
                            }
                        }
                    }

                    is ErrorResource -> {
                        (binding as GenreListBinding).genreRefresh.setRefreshing(false)
                        val message = RequestInfoHelpers.requestErrorText(requireContext(), state.message, state.code)
                        UiHelpers.showShortToast(this.requireContext(), message)
                        // The footer switches to its failed state while loaded items stay, and the
                        // toast carries the same message text the first-page branch would show.
                        genreController.showLoadMoreFailed()
                    }

                    else -> {
                        /* No action needed */
                    }
                }
            }
            Unit
        }
    }
}
