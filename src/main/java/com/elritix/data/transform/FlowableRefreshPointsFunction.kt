/*
 * For any incoming value, fetches the VIP owner detail, stores it in the database before mapping,
 * and maps the response with a mapper built from that value.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.SingleSource

internal class FlowableRefreshPointsFunction(private val store: CoreStore) : (Any) -> SingleSource<Any> {

    override fun invoke(t: Any): SingleSource<Any> {

        return store.remote.api.fetchVipOwnerDetail()
            .doOnSuccess {
                store.database.saveVipOwner(it)
            }.map(RefreshPointsMapper(t))
            // A failed refresh falls back to the incoming value
            .onErrorReturn { t }
    }

}
