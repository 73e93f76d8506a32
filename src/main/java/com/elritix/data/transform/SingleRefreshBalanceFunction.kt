/*
 * Refreshes the stored balance for any incoming value; the remote result is saved before mapping,
 * so a later mapper failure still leaves it saved.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.SingleSource

internal class SingleRefreshBalanceFunction(
    private val coreStore: CoreStore
) : (Any) -> SingleSource<Any> {


    override fun invoke(t: Any): SingleSource<Any> {

        return coreStore.remote.api.getBalance().doOnSuccess {

            coreStore.database.saveBalance(it.coins, it.points, it.balance)

        }.map(RefreshBalanceMapper4Single(t))
            // A failed refresh falls back to the incoming value
            .onErrorReturn { t }
    }
}
