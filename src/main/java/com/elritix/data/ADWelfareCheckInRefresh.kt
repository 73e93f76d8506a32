/*
 * When handed a dialog recommendation model, ignores it, invalidates the stored user and then
 * tells local observers the user changed.
 */
package com.elritix.data

import com.elritix.data.network.model.DialogRecommendModel

internal class ADWelfareCheckInRefresh(private val repository: UserDataRepository) :
    (DialogRecommendModel) -> Unit {
    override fun invoke(model: DialogRecommendModel) {
        repository.dataSource.invalidateUser()
        repository.dataSource.local.notifyUserChanged()
    }
}
