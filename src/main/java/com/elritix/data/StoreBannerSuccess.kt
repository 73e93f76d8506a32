/*
 * Success handler for a banner load. It writes the current time and the banners as JSON to the
 * cache, keyed by prefix, sect, user id and channel id, then emits the list and completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.BannerModel
import io.reactivex.FlowableEmitter

internal class StoreBannerSuccess(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val channelId: Int,
    private val emitter: FlowableEmitter<List<BannerModel>>
) : (List<BannerModel>) -> Unit {
    override fun invoke(t: List<BannerModel>) {
        val cacheStore = repository.dataSource.cache
        val time = System.currentTimeMillis()
        val userId = repository.dataSource.userId().toString()
        cacheStore.keyPrefix().let { it1 ->
            cacheStore.putLong(
                time,
                "$it1:store_banner_time" + sect + "_" + userId + "_" + channelId
            )
            val json = cacheStore.cacheContext.moshi
                .adapter<List<BannerModel>>(
                    Types.newParameterizedType(
                        MutableList::class.java,
                        BannerModel::class.java
                    )
                ).toJson(t)
            // The data key matches the time key without _time. For example, sect 2, user 7 and
            // channel 0 give <prefix>:store_banner2_7_0 and <prefix>:store_banner_time2_7_0.
            cacheStore.putString("$it1:store_banner" + sect + "_" + userId + "_" + channelId, json)
        }
        emitter.onNext(t)
        emitter.onComplete()
    }
}
