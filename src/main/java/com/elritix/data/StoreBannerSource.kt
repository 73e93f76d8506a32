package com.elritix.data

import com.elritix.common.transform.SingleExceptionTransformer
import com.elritix.data.network.model.BannerModel
import com.elritix.data.util.CacheTimeUtil
import com.squareup.moshi.Types
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * The banners of one channel's page ([channelId] 0: the section's home page) in a section ([languageId], or the cached
 * section when null). The cached banners are emitted first unless [refresh] is set; a cache still fresh ends the
 * stream, otherwise the banners are fetched, cached and emitted (StoreBannerSuccess); a failed fetch is handled by
 * StoreBannerFailure.
 */
class StoreBannerSource(
    private val languageId: Int?,
    private val repository: StoreDataRepository,
    private val channelId: Int,
    private val refresh: Boolean,
) : FlowableOnSubscribe<List<BannerModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<BannerModel>>) {
        val cacheStore = repository.dataSource.cache
        val sect = languageId ?: cacheStore.getSection()
        val userId = repository.dataSource.userId().toString()
        val prefix = cacheStore.keyPrefix()
        val json = cacheStore.getString("$prefix:store_banner${sect}_${userId}_$channelId", "")
        val time = if (json.isBlank()) 0L else cacheStore.getLong("$prefix:store_banner_time${sect}_${userId}_$channelId")
        val cache: List<BannerModel>? = if (json.isBlank()) null else
            cacheStore.cacheContext.moshi.adapter<List<BannerModel>>(
                Types.newParameterizedType(MutableList::class.java, BannerModel::class.java)
            ).fromJson(json)
        if (!cache.isNullOrEmpty() && !refresh) {
            emitter.onNext(cache)
        }
        val expire = if (refresh) repository.refreshDuration else repository.cacheDuration
        if (CacheTimeUtil.isValid(time) && time + expire >= System.currentTimeMillis() && !cache.isNullOrEmpty()) {
            emitter.onComplete()
            return
        }
        repository.dataSource.remote.api.getBanners(sect, channelId).compose(SingleExceptionTransformer())
            .doOnSuccess { StoreBannerSuccess(repository, sect, channelId, emitter)(it) }
            .doOnError { StoreBannerFailure(cache, refresh, emitter)(it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }
}
