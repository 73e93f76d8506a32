/*
 * Loads the store recommendation list as a Flowable source, caching its JSON and save time in
 * preferences under keys built from system language, section and user. A cache still inside its
 * window is emitted and the stream ends. Otherwise getStoreRecommendV2 is called with the section
 * and an adjusted mode, and its result is emitted, with the cached list as a fallback on error.
 * Unlike the exclusive loader, the cache is never emitted before the request, so each path emits
 * at most one list.
 */
package com.elritix.data

import com.elritix.common.transform.handleException
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.util.CacheTimeUtil

class StoreRecommendLoader(
    val source: ContentRepository,
    val fresh: Boolean,
    val mode: Int
) : FlowableOnSubscribe<List<StoreRecommendModel>> {

        override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
            val store = source.store
            val currentSection = store.preferences.getSection()
            val userId = store.getUserId()
            val storeRecommendKey = "${store.preferences.getSystemLang()}:store_recommend_new_type${currentSection}_$userId"
            val localTimeKey = "${store.preferences.getSystemLang()}:store_recommend_new_type_time${currentSection}_$userId"
            val cached = store.preferences.run {
                val json = getString(storeRecommendKey, "")
                if (json.isBlank()) {
                    0L to null
                } else {
                    val adapter: JsonAdapter<List<StoreRecommendModel>> = cacheContext.moshi.adapter(
                        androidx.work.MiscHelpers.parameterizedType(List::class.java, StoreRecommendModel::class.java),
                        JsonUtil.NO_ANNOTATIONS,
                        null
                    )

                    getLong(
                        localTimeKey
                    ) to adapter.fromJson(json)
                }
            }

            val localTime = cached.first
            val localData = cached.second

            // fresh shortens the window to retryDelayMillis; otherwise cacheDurationMillis
            // applies.
            val retryThreshold =
                if (fresh) source.retryDelayMillis else source.cacheDurationMillis
            // Mode 1 only applies to users registered within the last day.
            val tmp = if (mode == 1) {
                // compareTo(false) gives 1 while now is within 86,400,000 ms (24 h) of regTime (in seconds),
                // else 0. With no user the mode stays 1.
                store.user?.let { user ->
                    (System.currentTimeMillis() < user.regTime * 1000L + 24 * 3600 * 1000).compareTo(false)
                } ?: mode
            } else {
                // Any mode other than 1 goes to the request unchanged.
                mode
            }
            // A save inside the window with a non-empty list ends the call here, with no request.
            if (CacheTimeUtil.isValid(localTime) && localTime + retryThreshold >= System.currentTimeMillis() && !localData.isNullOrEmpty()) {
                if (localData.isEmpty()) {
                    emitter.onComplete()
                } else {
                    emitter.onNext(localData)
                    emitter.onComplete()
                }
                return
            }
            // tmp is the mode sent: with regTime 1,000,000 s the cutoff is 1,086,400,000 ms, so a
            // request at 1,050,000,000 ms sends 1 and one at 1,100,000,000 ms sends 0.
            val network = store.network.api
            network.getStoreRecommendV2(currentSection, tmp).handleException()
                .doOnSuccess { list ->
                    if (list.isNotEmpty()) {
                        // Only a non-empty list is saved; an empty one is still emitted below but
                        // leaves the earlier cache and its time untouched.
                        source.store.preferences.run {
                            val adapter: JsonAdapter<List<StoreRecommendModel>> = cacheContext.moshi.adapter(
                                androidx.work.MiscHelpers.parameterizedType(List::class.java, StoreRecommendModel::class.java),
                                JsonUtil.NO_ANNOTATIONS,
                                null
                            )
                            val json = adapter.toJson(list) ?: ""
                            putString(
                                storeRecommendKey,
                                json
                            )
                            putLong(System.currentTimeMillis(), localTimeKey)
                        }
                    }
                    emitter.onNext(list)
                    emitter.onComplete()
                }
                .doOnError {
                    // The cache was never emitted before the request, so on error it is sent here
                    // whatever fresh is; the error itself is then swallowed by onErrorComplete.
                    if (!localData.isNullOrEmpty()) {
                        emitter.onNext(localData)
                    }
                    emitter.onComplete()
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }
}
