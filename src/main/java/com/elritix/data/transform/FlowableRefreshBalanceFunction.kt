/*
 * Wraps an incoming value in a Single that fetches the remote balance, saves its three fields to
 * the database, and maps the response through a mapper seeded with that value.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.SingleSource

internal class FlowableRefreshBalanceFunction(
    private val coreStore: CoreStore
) : (Any) -> SingleSource<Any> {

    private fun recover(t: Any, e: Throwable): Any {
        return t
    }


    override fun invoke(t: Any): SingleSource<Any> {

        return coreStore.remote.api.getBalance()
            .doOnSuccess {

                coreStore.database.saveBalance(it.coins, it.points, it.balance)
            }.map(RefreshBalanceMapper4Flowable(t))
            // A failed refresh falls back to the incoming value
            .onErrorReturn {
                // This sits after map, so errors from the request, the save or the mapper all end
                // up here.
                recover(
                    t,
                    it
                )
            }
    }


}
