/*
 * Returns true only while CoreStore holds a positive user id, so zero or negative ids give false.
 */
package com.elritix.data

class BalanceRefreshCondition constructor(
    private val coreStore: CoreStore
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return coreStore.userId > 0
    }
}
