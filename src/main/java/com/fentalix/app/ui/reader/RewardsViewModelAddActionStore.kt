package com.fentalix.app.ui.reader

import state.Resource

import model.ApiError

class RewardsViewModelAddActionStore(
    private val rewardsViewModel: RewardsViewModel
) : (Resource<ApiError>) -> Unit {

    override fun invoke(it: Resource<ApiError>) {
        // Publishes every add result, Success or Error, to rewardsSubject.
        rewardsViewModel.rewardsSubject.onNext(it)
    }
}
