/*
 * Success handler for a navigation load. It caches the list as JSON together with the fetch time,
 * then emits the list and completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreNavigationModel
import io.reactivex.FlowableEmitter

private class StoreNavigationSuccess(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<StoreNavigationModel>>
) : (List<StoreNavigationModel>) -> Unit {
    override fun invoke(t: List<StoreNavigationModel>) {
        val cacheStore = repository.dataSource.cache
        val time = System.currentTimeMillis()
        val userId = repository.dataSource.userId().toString()

        val json = cacheStore.cacheContext.moshi
            .adapter<List<StoreNavigationModel>>(
                Types.newParameterizedType(
                    MutableList::class.java,
                    StoreNavigationModel::class.java
                )
            ).toJson(t)
        // Unlike the other success handlers' keys, these carry no keyPrefix, only sect and user
        // id, for example store_navigation_time1_42 and store_navigation1_42.
        cacheStore.putLong(time, "store_navigation_time$sect" + "_$userId")
        cacheStore.putString("store_navigation$sect" + "_$userId", json)

        emitter.onNext(t)
        emitter.onComplete()
    }
}
