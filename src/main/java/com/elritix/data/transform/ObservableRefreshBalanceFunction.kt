/*
 * Builds a Single per incoming value that fetches the remote balance, saves it to the database,
 * and maps it with a mapper holding that value.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.SingleSource

internal class ObservableRefreshBalanceFunction(
    private val coreStore: CoreStore
) : (Any) -> SingleSource<Any> {

    /**
     * Returns the incoming value unchanged whatever the error, so downstream receives a success
     * rather than an error.
     */
    private fun recover(t: Any, e: Throwable): Any {
        return t
    }



    override fun invoke(t: Any): SingleSource<Any> {

        return coreStore.remote.api.getBalance()
            .doOnSuccess {

                coreStore.database.saveBalance(it.coins, it.points, it.balance)
            }.map(
                RefreshBalanceMapper4Observable(
                    t
                )
            )
            // A failed refresh falls back to the incoming value
            .onErrorReturn { recover(t, it) }
    }

}
