package com.fentalix.app.ui.reader

import ia.Resource
import ia.ResourceStatus
import mc.ApiError

internal object EnsureSubscribeRewardsResult : Function1<Resource<ApiError>, Boolean> {
    override fun invoke(resource: Resource<ApiError>): Boolean {
        // True only for a success status; the ApiError data is ignored.
        return resource.status is ResourceStatus.Success
    }
}
