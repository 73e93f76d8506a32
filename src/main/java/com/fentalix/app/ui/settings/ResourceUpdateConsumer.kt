/*
 * Forwards each app-version resource, whatever its status, to the view model's updateResult
 * subject.
 */
package com.fentalix.app.ui.settings

import resource.Resource
import app.model.AppVersionNew

class ResourceUpdateConsumer(private val viewModel: SettingViewModel) :
    (Resource<AppVersionNew>) -> Unit {
    override fun invoke(t: Resource<AppVersionNew>) {
        viewModel.updateResult.onNext(t)
    }
}
