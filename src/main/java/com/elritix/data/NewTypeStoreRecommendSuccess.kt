/*
 * Success handler for a new-type recommend load. It saves the fetched list as JSON, with the
 * current time, in the cache under keys built from the prefix, sect and user id, then passes the
 * list downstream and ends the stream.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

internal class NewTypeStoreRecommendSuccess(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) : (List<StoreRecommendModel>) -> Unit {
    override fun invoke(t: List<StoreRecommendModel>) {
        val cacheStore = repository.dataSource.cache
        val time = System.currentTimeMillis()
        val userId = repository.dataSource.userId().toString()
        cacheStore.keyPrefix().let { prefix ->
            val json = cacheStore.cacheContext.moshi.adapter<List<StoreRecommendModel>>(
                Types.newParameterizedType(
                    MutableList::class.java,
                    StoreRecommendModel::class.java
                )
            ).toJson(t)
            // The time key and the data key differ only by _time. For example, sect 3 and user 42
            // give <prefix>:store_recommend_new_type_time3_42 and
            // <prefix>:store_recommend_new_type3_42.
            cacheStore.putLong(
                time,
                "$prefix:store_recommend_new_type_time$sect" +
                        "_$userId"
            )
            cacheStore.putString(
                "$prefix:store_recommend_new_type$sect" +
                        "_$userId", json
            )
        }

        emitter.onNext(t)
        emitter.onComplete()
    }
}
