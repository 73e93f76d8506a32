/*
 * Feeds each rewards resource it receives into the view model's rewardsSubject for that subject's
 * subscribers.
 */
package com.fentalix.app.ui.reader


import app.resource.ComponentResource
import model.ApiError

class RewardsViewModelAddActionStore(
    private val rewardsViewModel: RewardsViewModel
) : (ComponentResource<ApiError>) -> Unit {

    override fun invoke(it: ComponentResource<ApiError>) {
        rewardsViewModel.rewardsSubject.onNext(it)
    }
}
