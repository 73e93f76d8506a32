/*
 * Wraps a Boolean, even false, in a Success Resource tagged "google".
 */
package com.fentalix.app.ui.login

import resource.Resource
import resource.ResourceStatus

object DoGoogleLoginMapper : (Boolean) -> Resource<Pair<Boolean, String>> {
    override fun invoke(it: Boolean) = Resource(ResourceStatus.Success, Pair(it, "google"))
}
