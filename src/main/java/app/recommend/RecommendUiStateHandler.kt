/*
 * Function object with two roles chosen by kind. With 0 it renders a
 * ComponentResource<StoreRecommend?> state onto the fragment's views; with any other value it
 * opens the reader for a Book. Loading shows the spinner. Success sets the toolbar title and
 * either builds the list or shows the empty view. An error shows a message built from its message
 * and code. It always returns Unit.
 */
package app.recommend

import app.model.Book
import app.model.StoreRecommend
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import com.fentalix.app.ui.reader.ReaderActivity
import com.elritix.data.DispatchLambda
import kotlin.text.RequestInfoHelpers
import app.navigation.MessageHelper

class RecommendUiStateHandler(
    val fragment: RecommendMoreFragment,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Destructures into state and data; any other input type fails the cast with
                // ClassCastException.
                val (state, data) = p1 as ComponentResource<StoreRecommend?>
                when (state) {
                    LoadingState.instance -> {
                        fragment.mStateHelper.showLoading()
                    }
                    // Loading and success are singleton instances matched by equality, while
                    // errors are matched by type below.
                    SuccessState.instance -> {
                        val v = data
                        fragment.binding!!.toolbar.title = v?.title
                        // The pull-to-refresh spinner is stopped on both success and error;
                        // LoadingState.instance leaves it as it is.
                        fragment.binding!!.refreshLayout.isRefreshing = false
                        // Null data and an empty books list both lead to the empty view; for
                        // example a result with zero books shows the empty state, not a blank
                        // list.
                        if (v != null && !v.books.isEmpty()) {
                            // withModels rebuilds the Epoxy models from the result each time a
                            // success arrives.
                            fragment.binding!!.list.withModels { DispatchLambda(11, v, fragment).invoke(this) }
                            fragment.mStateHelper.showContent()
                        } else {
                            fragment.mStateHelper.showEmpty()
                        }
                    }
                    is ErrorResource -> {
                        fragment.binding!!.refreshLayout.isRefreshing = false
                        val context = fragment.requireContext()
                        // The text depends on both the error's message and its code, not the
                        // message alone.
                        fragment.mStateHelper.setErrorMessage(
                            RequestInfoHelpers.requestErrorText(
                                context,
                                state.message,
                                state.code
                            )
                        )
                        fragment.mStateHelper.showError()
                    }
                    else -> {}
                }
            }

            else -> {
                // Here p1 must be a Book; its id alone is what opens the reader.
                val book = p1 as Book
                ReaderActivity.DEFAULT_VALUE
                val context = fragment.requireContext()
                MessageHelper.openReader(context, book.id)
            }
        }
        return Unit
    }
}
