/*
 * Turns a failed save into an error Resource on the view model's saveStatus.
 */
package com.fentalix.app.ui.preference

import androidx.core.os.RequestErrorHelpers

import resource.Resource
import resource.ResourceStatus

internal class SavePreferenceDisposable2(
    private val viewModel: PreferenceViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Error code and description are resolved from the throwable
        val code = RequestErrorHelpers.requireErrorCode(it, "it", it)
        val desc = RequestErrorHelpers.errorDescription(it, "desc")
        // The error status carries the resolved code and description, while the data slot stays
        // null.
        this.viewModel.saveStatus.onNext(
            Resource(
                ResourceStatus.Error(code, desc), null
            )
        )
    }
}
