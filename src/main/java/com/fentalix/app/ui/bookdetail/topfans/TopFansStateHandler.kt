/*
 * Acts as a single callback whose behaviour is fixed at construction by kind. Kind 0 renders a
 * ComponentResource of the top-fan list into the fragment's state helper, Epoxy controller and
 * refresh layout. Kind 1 asks the view model to reload. Any other kind runs a login check that
 * then continues with a kind-0 TopFansInitializer. It reads several fragment members, and
 * requireContext throws if the fragment is not attached, so it must run while the fragment is
 * alive; it always returns Unit.
 */
package com.fentalix.app.ui.bookdetail.topfans

import kotlin.text.RequestInfoHelpers
import app.model.BookReward
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState

class TopFansStateHandler(private val fragment: TopFansFragment, private val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 expects a ComponentResource; any other value type fails this cast with
                // ClassCastException, while the element type is not checked at runtime.
                val resource = value as ComponentResource<List<BookReward>>
                // States are matched by equality with their singleton instances, except errors,
                // which are matched by type; a state matching no branch changes nothing.
                when (val state = resource.state) {
                    LoadingState.instance -> fragment.mStateHelper.showLoading()
                    is ErrorResource -> {
                        // The error text is built from the state's message and code before the
                        // error view is shown, so the message is set on a view that is already
                        // visible.
                        val errStr = RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code)
                        fragment.mStateHelper.showError()
                        fragment.mStateHelper.setErrorMessage(errStr)
                        // Each finished state stops the pull-to-refresh spinner. LoadingState.instance leaves it
                        // as it is.
                        fragment.binding.giftListRefresh.isRefreshing = false
                    }
                    SuccessState.instance -> {
                        // SuccessState.instance with null data changes nothing, so the spinner keeps running.
                        resource.data?.let {
                            fragment.mStateHelper.showContent()
                            fragment.controller.setData(it)
                            fragment.binding.giftListRefresh.isRefreshing = false
                        }
                    }
                    EmptyState.instance -> {
                        fragment.mStateHelper.showEmpty()
                        fragment.binding.giftListRefresh.isRefreshing = false
                    }
                }
            }
            1 -> {
                fragment.viewModel.loadTopFans()
            }
            else -> {
                // The source tag is passed exactly as written.
                fragment.requireLoginThen(source = "top_funs", action = TopFansInitializer(fragment, 0))
            }
        }
        return Unit
    }
}
