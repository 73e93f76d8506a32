/*
 * Reacts to ComponentResource updates for account linking and unlinking on the account settings
 * screen. Type 0 drives binding: loading shows the fragment's loadingDialog with linking text.
 * Success hides it, toasts, and refreshes the bindings from the resource data. An error hides it
 * and toasts a message built from the error's message and code. Other types handle unbind results
 * without touching the dialog, and on success they refresh the bindings from the view model's
 * accounts.
 */
package com.fentalix.app.ui.settings.account

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState

/**
 * Observes account linking results: [type] 0 handles binding, any other value handles unbinding.
 */
class AccountUnbindResultHandler(
    val fragment: AccountSettingsFragment,
    val type: Int
) : (Any?) -> Unit {

    @Override
    override fun invoke(resource: Any?) {
        // A non-ComponentResource argument throws ClassCastException, and so does null, because
        // the target type is non-null.
        val comp: ComponentResource<*> = resource as ComponentResource<*>
        val settingsFragment: AccountSettingsFragment = fragment
        // Loading and success are matched with == against shared instances and errors by type, so
        // any other state is ignored.
        val state = comp.state
        when (type) {
            0 -> {
                if (state == LoadingState.instance) {
                    // The !! calls throw if loadingDialog is unset when a bind update arrives.
                    val waitDialog = settingsFragment.loadingDialog!!
                    val waitText: String = settingsFragment.getString(R.string.account_linking)
                    waitDialog.message2 = waitText
                    val showDialog = settingsFragment.loadingDialog!!
                    showDialog.show()
                } else if (state == SuccessState.instance) {
                    val successDialog = settingsFragment.loadingDialog!!
                    successDialog.dismiss()
                    val successMsg: String =
                        settingsFragment.getString(R.string.account_bind_success_toast)
                    UiHelpers.showShortToast(settingsFragment.requireContext(), successMsg)
                    // The unchecked cast hands whatever data holds to updateBindings; bind
                    // refreshes from the response, while unbind uses viewModel.accounts.
                    settingsFragment.updateBindings(comp.data as List<Nothing>)
                } else if (state is ErrorResource) {
                    val errorDialog = settingsFragment.loadingDialog!!
                    errorDialog.dismiss()
                    val errorHint: String =
                        kotlin.text.RequestInfoHelpers.requestErrorText(
                            settingsFragment.requireContext(),
                            state.message,
                            state.code
                        )
                    UiHelpers.showShortToast(settingsFragment.requireContext(), errorHint)
                }
            }
            else -> {
                // Loading is ignored when unbinding, so no dialog appears for it.
                if (state != LoadingState.instance) {
                    if (state == SuccessState.instance) {
                        settingsFragment.updateBindings(settingsFragment.viewModel.accounts as List<Nothing>)
                        UiHelpers.showShortToast(
                            settingsFragment.requireContext(),
                            settingsFragment.getString(R.string.account_unbind_success_toast)
                        )
                    } else if (state is ErrorResource) {
                        val errorHint: String =
                            kotlin.text.RequestInfoHelpers.requestErrorText(
                                settingsFragment.requireContext(),
                                state.message,
                                state.code
                            )
                        UiHelpers.showShortToast(settingsFragment.requireContext(), errorHint)
                    }
                }
            }
        }
    }
}
