/*
 * Turns the results observed by a HomeFragment into UI changes, with one class serving five
 * observers that are chosen by kind at construction. Kind 0 only toasts errors. Kind 1 drives the
 * main page load, kind 2 drives paging, and kind 3 scrolls to the top. Any other kind feeds a top
 * section through refreshTopBrireVel along with viewModel.offset. Each branch casts p1 to the type
 * its source delivers, so pairing a kind with the wrong source throws ClassCastException.
 */
package app.channel

import app.binding.HomePageBinding
import app.model.UpdateBookList
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import app.resource.NoMoreDataResource
import resource.SuccessState
import com.google.android.play.core.appupdate.UiHelpers
import com.elritix.domain.model.State
import kotlin.text.RequestInfoHelpers

class HomeResultHandler(
    val owner: HomeFragment,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit, so the result only satisfies the Function1 signature.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val resource = p1 as ComponentResource<*>
                // Success and loading states are ignored in this mode, and only ErrorResource
                // produces output.
                if (resource.state is ErrorResource) {
                    val str = (resource.state as ErrorResource).message
                    // requestErrorText builds the shown text from both the error message and its
                    // code.
                    val u = RequestInfoHelpers.requestErrorText(owner.requireContext(), str, (resource.state as ErrorResource).code)
                    UiHelpers.showShortToast(owner.requireContext(), u)
                }
                return Unit
            }
            1 -> {
                val resource = p1 as ComponentResource<*>
                val state = resource.state
                // The states are compared with == against singleton instances rather than
                // type-checked, unlike ErrorResource, which is matched with is.
                if (state == SuccessState.instance) {
                    (owner.binding as HomePageBinding).refresh.isRefreshing = false
                    (owner.binding as HomePageBinding).list.isFocusableInTouchMode = false
                    (owner.binding as HomePageBinding).list.requestFocus()
                    // When data is null the method returns before showContent, so the state helper
                    // keeps showing whatever it showed before, such as the loading view.
                    val resb = (resource.data as List<*>?) ?: return Unit
                    if (resb.isEmpty()) {
                        // An empty first page is not shown as empty; it triggers loadMore instead,
                        // and content is still shown afterwards.
                        owner.loadMore()
                    } else {
                        owner.exclusiveController.setHomePage(resb)
                    }
                    owner.mStateHelper.showContent()
                } else if (state == LoadingState.instance) {
                    owner.mStateHelper.showLoading()
                } else if (state is ErrorResource) {
                    (owner.binding as HomePageBinding).refresh.isRefreshing = false
                    // The refresh spinner is stopped for errors too, so a failed pull-to-refresh
                    // does not keep spinning.
                    val resb = owner.requireContext()
                    val resd = state.message
                    val deD = state.code
                    val resc = RequestInfoHelpers.requestErrorText(resb, resd, deD)
                    // The error screen is shown only when the adapter is empty. Otherwise the current
                    // content stays and the message goes to UiHelpers.showShortToast.
                    if (owner.exclusiveController.adapter.itemCount == 0) {
                        owner.mStateHelper.setErrorMessage(resc)
                        owner.mStateHelper.showError()
                    } else {
                        UiHelpers.showShortToast(owner.requireContext(), resc)
                    }
                }
                return Unit
            }
            2 -> {
                val resource = p1 as ComponentResource<*>
                // The loading flag is cleared first for every state, so the listener can trigger
                // another page no matter how this one ended.
                owner.loadMoreListener.setIsLoadMore(false)
                val state = resource.state
                if (state == SuccessState.instance) {
                    // Null data returns after the flag is cleared but leaves hasMoreData as it
                    // was.
                    val datae = resource.data as UpdateBookList? ?: return Unit
                    owner.loadMoreListener.setHasMoreData(true)
                    owner.exclusiveController.addMoreBooks(datae.list, datae.title)
                } else if (state == NoMoreDataResource.instance) {
                    owner.loadMoreListener.setHasMoreData(false)
                    owner.exclusiveController.showLoadMoreEnded()
                } else if (state is ErrorResource) {
                    // On error hasMoreData is left unchanged, and only the failed footer is shown.
                    owner.exclusiveController.showLoadMoreFailed()
                }
                return Unit
            }
            3 -> {
                // Only the value 1 scrolls to the top, and null or any other number does nothing.
                val resource = p1 as Int?
                if (resource == null || resource != 1) return Unit
                (owner.binding as HomePageBinding).list.scrollToPosition(0)
                return Unit
            }
            else -> {
                val resource = p1 as ComponentResource<*>
                val state = resource.state
                if (state == SuccessState.instance) {
                    val data = resource.data
                    // viewModel.offset is read at the moment each result arrives and passed with
                    // every state.
                    owner.exclusiveController.refreshTopBrireVel(State.SUCCESS, owner.viewModel.offset, data as List<*>)
                } else if (state is ErrorResource) {
                    // Error and loading states pass a fresh empty list instead of the resource
                    // data.
                    owner.exclusiveController.refreshTopBrireVel(State.ERROR, owner.viewModel.offset, ArrayList<Any>())
                } else if (state == LoadingState.instance) {
                    owner.exclusiveController.refreshTopBrireVel(State.LOADING, owner.viewModel.offset, ArrayList<Any>())
                }
                return Unit
            }
        }
    }
}
