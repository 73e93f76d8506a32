/*
 * Publishes a successful save on the view model's saveStatus when invoked with an ApiError, and
 * stores the chosen options in the local cache only when RepositoryProvider reports no cached
 * data.
 */
package com.fentalix.app.ui.preference

import group.deny.fentalix.injection.RepositoryProvider

import resource.Resource
import resource.ResourceStatus

import model.ApiError

import entity.PreferenceOption

internal class SavePreferenceDisposable1(
    private val viewModel: PreferenceViewModel, private val select: List<PreferenceOption>
) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        this.viewModel.saveStatus.onNext(Resource(ResourceStatus.Success, true))
        if (!RepositoryProvider.hasCachedData()) {
            this.viewModel.localCache.saveSelection(
                this.select
            )
        }
    }
}
