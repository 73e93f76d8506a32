/*
 * Success handler for a recommend load. It serialises the list to JSON, saves it and the current
 * time in the cache, then emits the list and ends the stream.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

private class StoreRecommendSuccess(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) : (List<StoreRecommendModel>) -> Unit {
    override fun invoke(t: List<StoreRecommendModel>) {
        val cacheStore = repository.dataSource.cache
        val time = System.currentTimeMillis()
        val userId = repository.dataSource.userId().toString()
        cacheStore.keyPrefix().let { it1 ->
            val json = cacheStore.cacheContext.moshi.adapter<List<StoreRecommendModel>>(
                Types.newParameterizedType(
                    MutableList::class.java,
                    StoreRecommendModel::class.java
                )
            ).toJson(t)
            // Both keys share the prefix, sect and user id and differ only by _time. For example,
            // sect 1 and user 42 give <prefix>:store_recommend_time1_42 and
            // <prefix>:store_recommend1_42.
            cacheStore.putLong(time, "$it1:store_recommend_time$sect" + "_$userId")
            cacheStore.putString("$it1:store_recommend$sect" + "_$userId", json)
        }
        emitter.onNext(t)
        emitter.onComplete()
    }
}
