package com.fentalix.app.ui.preference

import androidx.core.os.j_2

import resource.Resource
import resource.ResourceStatus

internal class SavePreferenceDisposable2(
    private val viewModel: PreferenceViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Error code and description are resolved from the throwable
        val code = j_2.b(it, "it", it)
        val desc = j_2.h(it, "desc")
        // A failed save is reported as Error with null data, carrying only the resolved code and
        // description.
        this.viewModel.saveStatus.onNext(
            Resource(
                ResourceStatus.Error(code, desc), null
            )
        )
    }
}
