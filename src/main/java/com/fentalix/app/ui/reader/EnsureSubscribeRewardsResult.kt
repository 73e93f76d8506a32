package com.fentalix.app.ui.reader

import resource.Resource
import resource.ResourceStatus
import model.ApiError

internal object EnsureSubscribeRewardsResult : Function1<Resource<ApiError>, Boolean> {
    override fun invoke(resource: Resource<ApiError>): Boolean {
        // True only for a success status; the ApiError data is ignored.
        return resource.status is ResourceStatus.Success
    }
}
