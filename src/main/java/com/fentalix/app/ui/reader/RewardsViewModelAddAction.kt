/*
 * Sends reward ids to the repository and maps the outcome into a Resource. A returned ApiError
 * becomes Success through RewardsViewModelRewardMapper; a failure becomes Error with the parsed
 * code and description.
 */
package com.fentalix.app.ui.reader

import common.ErrorParser

import io.reactivex.SingleSource

import resource.Resource
import resource.ResourceStatus

import model.ApiError

class RewardsViewModelAddAction(
    private val rewardsViewModel: RewardsViewModel,
) : (IntArray) -> SingleSource<out Resource<ApiError>> {

    override fun invoke(ids: IntArray): SingleSource<out Resource<ApiError>> {
        return rewardsViewModel.repository.addRewards(kotlin.collections.p_2.o(ids)).map(RewardsViewModelRewardMapper).onErrorReturn {
            // A failure arrives as an Error Resource with null data, not as an error signal, so
            // the stream still emits one value.
            Resource(ResourceStatus.Error(ErrorParser.parse(it).code, ErrorParser.parse(it).desc), null)
        }
    }
}
