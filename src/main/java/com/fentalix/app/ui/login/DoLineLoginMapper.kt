/*
 * Wraps a Boolean, even false, in a Success Resource tagged "line".
 */
package com.fentalix.app.ui.login

import resource.Resource
import resource.ResourceStatus

object DoLineLoginMapper : (Boolean) -> Resource<Pair<Boolean, String>> {
    override fun invoke(it: Boolean) = Resource(ResourceStatus.Success, Pair(it, "line"))
}
