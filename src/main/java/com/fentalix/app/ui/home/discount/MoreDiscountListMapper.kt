/*
 * Wraps a fetched Recommend3 in a success Resource, the same shape `requestDiscountList` builds
 * inline.
 */
package com.fentalix.app.ui.home.discount

import model.Recommend3

import resource.Resource
import resource.ResourceStatus

internal object MoreDiscountListMapper : Function1<Recommend3, Resource<Recommend3>> {
    override fun invoke(data: Recommend3): Resource<Recommend3> {
        return Resource(ResourceStatus.Success, data)
    }
}
