/*
 * Returns true only while CoreStore holds a positive user id; zero or negative ids give false.
 */
package com.elritix.data

class PointsRefreshCondition constructor(
    private val coreStore: CoreStore
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return coreStore.userId > 0
    }
}
