/*
 * Wraps each app version unchanged in a Resource marked Success; no error status is ever produced
 * here.
 */
package com.fentalix.app.ui.settings

import resource.Resource
import resource.ResourceStatus
import app.model.AppVersionNew

object AppVersionResourceMapper : (AppVersionNew) -> Resource<AppVersionNew> {
    override fun invoke(it: AppVersionNew): Resource<AppVersionNew> {
        return Resource(ResourceStatus.Success, it)
    }
}
