package com.elritix.data

import com.elritix.common.transform.SingleExceptionTransformer
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.util.CacheTimeUtil
import com.squareup.moshi.Types
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * The store's recommendation lists of one section ([languageId], or the cached section when null).
 * The cached lists are emitted first unless [refresh] is set; a cache still fresh ends the stream,
 * otherwise the lists are fetched ([type] is sent as new_user), cached and emitted
 * (NewTypeStoreRecommendSuccess); a failed fetch is handled by NewTypeStoreRecommendFailure.
 */
class NewTypeRecommendSource(
    private val languageId: Int?,
    private val repository: StoreDataRepository,
    private val refresh: Boolean,
    private val type: Int,
) : FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
        val cacheStore = repository.dataSource.cache
        val sect = languageId ?: cacheStore.getSection()
        val userId = repository.dataSource.userId().toString()
        val prefix = cacheStore.keyPrefix()
        val json = cacheStore.getString("$prefix:store_recommend_new_type${sect}_$userId", "")
        val time = if (json.isBlank()) 0L else cacheStore.getLong("$prefix:store_recommend_new_type_time${sect}_$userId")
        val cache: List<StoreRecommendModel>? = if (json.isBlank()) null else
            cacheStore.cacheContext.moshi.adapter<List<StoreRecommendModel>>(
                Types.newParameterizedType(MutableList::class.java, StoreRecommendModel::class.java)
            ).fromJson(json)
        if (!cache.isNullOrEmpty() && !refresh) {
            emitter.onNext(cache)
        }
        val expire = if (refresh) repository.refreshDuration else repository.cacheDuration
        if (CacheTimeUtil.isValid(time) && time + expire >= System.currentTimeMillis() && !cache.isNullOrEmpty()) {
            emitter.onComplete()
            return
        }
        repository.dataSource.remote.api.getStoreRecommendV2(sect, type).compose(SingleExceptionTransformer())
            .doOnSuccess { NewTypeStoreRecommendSuccess(repository, sect, emitter)(it) }
            .doOnError { NewTypeStoreRecommendFailure(cache, emitter)(it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }
}
