/*
 * Reacts to values emitted for PersonalizedTagEditDialog, with action picking the reaction.
 * Actions 0 and 1 rebuild the tab titles and redraw the navigator. Any other action treats the
 * value as the ComponentResource of the save request and, by its state, shows the loading tip,
 * closes the dialog or toasts the error.
 */
package com.fentalix.app.ui.personalized.dialog

import com.google.android.play.core.appupdate.UiHelpers
import app.resource.ComponentResource
import resource.SuccessState
import app.resource.ErrorResource
import resource.LoadingState
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.text.RequestInfoHelpers

class DialogStateObserver(private val target: PersonalizedTagEditDialog, private val action: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                target.updateTitles()
                (target.commonNavigator as CommonNavigator).adapter?.notifyDataSetChanged()
            }
            1 -> {
                target.updateTitles()
                (target.commonNavigator as CommonNavigator).adapter?.notifyDataSetChanged()
            }
            else -> {
                // The cast throws ClassCastException if anything but a ComponentResource arrives
                // on this branch.
                value as ComponentResource<*>
                with(value.state) {
                    when {
                        // States that arrive after the dialog is detached or its binding is
                        // cleared are dropped, so no view or context is touched then.
                        !target.isDetached && target.binding != null -> when (this) {
                            SuccessState.instance -> {
                                // The loading dialog is hidden before this dialog closes, and
                                // action runs last.
                                target.helperTip.dismiss()
                                target.dismiss()
                                target.action.invoke()
                            }
                            LoadingState.instance -> target.helperTip.show()
                            is ErrorResource -> {
                                target.helperTip.dismiss()
                                val context = target.requireContext()
                                // message and code belong to the ErrorResource, since the
                                // with-block receiver is smart-cast in this branch.
                                val errorMessage = RequestInfoHelpers.requestErrorText(context, message, code)
                                UiHelpers.showShortToast(target.requireContext(), errorMessage)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

}
