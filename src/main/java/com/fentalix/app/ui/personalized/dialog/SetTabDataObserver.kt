/*
 * Callable wrapper bound to a PersonalizedTagFragment that applies a ComponentResource of tag data
 * to that fragment's screen. Each state switches statusHelper. A success also fills the left and
 * right adapters and replaces the fragment's tagList.
 */
package com.fentalix.app.ui.personalized.dialog

import android.view.View
import app.binding.TagListBinding
import app.bookmodel.PersonalizedTagData
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.text.RequestInfoHelpers
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState

internal class SetTabDataObserver(private val dialogFragment: PersonalizedTagFragment) :
    (ComponentResource<PersonalizedTagData>) -> Any?,
    FunctionReferenceImpl(
        1,
        dialogFragment,
        PersonalizedTagFragment::class.java,
        "setTabData",
        "setTabData(Lcom/moqing/app/domain/ComponentResource;)V",
        0
    ) {
    override fun invoke(p0: ComponentResource<PersonalizedTagData>) {
        when (val state = p0.state) {
            // A success that carries null data changes nothing on screen.
            SuccessState.instance -> p0.data?.let {
                dialogFragment.statusHelper.showContent()
                (dialogFragment.binding!! as TagListBinding).leftRoot.visibility =
                    if (it.showType == 3) View.VISIBLE else View.GONE
                dialogFragment.leftAdapter.setNewData(it.list)
                // tagList is replaced instead of reassigned, because UpdateTagListObserver diffs
                // against this same list and it must match what the right adapter shows.
                val tagList = dialogFragment.tagList
                tagList.clear()
                tagList.addAll(it.level2List)
                dialogFragment.rightAdapter.setNewData(tagList)
            }

            LoadingState.instance -> dialogFragment.statusHelper.showLoading()
            EmptyState.instance -> dialogFragment.statusHelper.showEmpty()
            is ErrorResource -> {
                // The text shown comes from the error's message and code, resolved with the
                // fragment's context.
                val message = RequestInfoHelpers.requestErrorText(dialogFragment.requireContext(), state.message, state.code)
                dialogFragment.statusHelper.setErrorMessage(message)
                dialogFragment.statusHelper.showError()
            }
        }
    }
}
