package com.fentalix.app.ui.reader

import app.resource.ComponentResource
import resource.SuccessState

internal object EnsureSubscribeRewardsResult : Function1<ComponentResource<*>, Boolean> {
    override fun invoke(resource: ComponentResource<*>): Boolean {
        // True only for a success status; the answer's data is ignored.
        return resource.state is SuccessState
    }
}
