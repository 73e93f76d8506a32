/*
 * Renders ComponentResource values from the view model's streams. It works as an Rx Consumer and
 * as a Kotlin function, with accept forwarding to invoke. Type 0 handles whole-page refreshes
 * through the status layout, toolbar and refresh spinner. Type 1 handles appended pages through
 * the load-more listener and the controller's footer. Loading, success and empty states are
 * matched by identity with their singleton instances, while errors are matched by type.
 */
package app.ui.subrecommend

import kotlin.text.RequestInfoHelpers
import app.model.SubRecommend
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState

// 0: page refresh results, else: load-more results
class RecommendStateHandler(
    val fragment: RecommendFragment,
    val type: Int
) : (Any?) -> Unit, io.reactivex.functions.Consumer<Any?> {

    override fun accept(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        val resource = value as ComponentResource<*>?
        when (type) {
            0 -> {
                // A null emission throws NullPointerException here.
                val state = resource!!.state
                val data = resource.data
                if (state == LoadingState.instance) {
                    fragment.mStateHelper.showLoading()
                } else if (state == SuccessState.instance) {
                    val subRecommend = data as SubRecommend?
                    fragment.binding!!.toolbar.title = subRecommend?.title
                    // Success with null data leaves the status layout in whatever state it was.
                    if (subRecommend != null) {
                        fragment.getController().setHomePage(subRecommend.recommends)
                        fragment.mStateHelper.showContent()
                    }
                    fragment.binding!!.refreshLayout.isRefreshing = false
                } else if (state is ErrorResource) {
                    fragment.binding!!.refreshLayout.isRefreshing = false
                    val context = fragment.requireContext()
                    // The displayed text is built from both the error message and its code.
                    val message = RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                    fragment.mStateHelper.setErrorMessage(message)
                    fragment.mStateHelper.showError()
                }
            }
            else -> {
                // This runs for every state, loading included, so the listener may request the
                // next page again.
                fragment.getLoadMoreListener().setIsLoadMore(false)
                val state = resource!!.state
                if (state == SuccessState.instance) {
                    val list = resource.data as List<*>?
                    if (list != null) {
                        if (fragment.getController().hasMoreBooks()) {
                            fragment.getController().addMoreBooks(list, "")
                        } else {
                            fragment.getController().addMoreBooks(list, "")
                        }
                    }
                } else if (state == LoadingState.instance) {
                    // nothing to do while loading
                } else if (state == EmptyState.instance) {
                    // No further page requests are made until RecommendClickListener's retry sets
                    // hasMoreData back to true.
                    fragment.getLoadMoreListener().setHasMoreData(false)
                    fragment.getController().showLoadMoreEnded()
                } else if (state is ErrorResource) {
                    // The footer switches to its failed state, and hasMoreData stays unchanged.
                    fragment.getController().showLoadMoreFailed()
                }
            }
        }
    }
}
