/*
 * Builds SubscribeIds from only a flag, with an empty id array.
 */
package com.elritix.data

import app.model.SubscribeIds

object SubscribeIdsFromBoolean : (Boolean) -> SubscribeIds {

    override fun invoke(value: Boolean): SubscribeIds = SubscribeIds(IntArray(0), value)
}
