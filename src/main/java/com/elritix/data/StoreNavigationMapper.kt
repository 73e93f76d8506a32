/*
 * Turns each navigation model into a StoreNavigation by destructuring its first five components
 * and adding the sect given to the mapper.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreNavigationModel
import app.model.StoreNavigation

private class StoreNavigationMapper(private val sect: Int) :
    (List<StoreNavigationModel>) -> List<StoreNavigation> {
    override fun invoke(it: List<StoreNavigationModel>): List<StoreNavigation> =
        it.map { (left, title, image, url, type) ->
            StoreNavigation(left, title, image, url, sect, type)
        }
}
