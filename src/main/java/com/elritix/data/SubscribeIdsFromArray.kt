/*
 * Wraps an id array as SubscribeIds, with the flag set to false.
 */
package com.elritix.data

import app.model.SubscribeIds

object SubscribeIdsFromArray : (IntArray) -> SubscribeIds {

    override fun invoke(list: IntArray): SubscribeIds = SubscribeIds(list, false)
}
