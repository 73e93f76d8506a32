/*
 * Wraps the ApiError returned by the rewards call in a Success Resource without inspecting its
 * content.
 */
package com.fentalix.app.ui.reader

import resource.Resource
import resource.ResourceStatus

import model.ApiError

object RewardsViewModelRewardMapper : (ApiError) -> Resource<ApiError> {

    override fun invoke(it: ApiError): Resource<ApiError> {
        return Resource(ResourceStatus.Success, it)
    }
}
