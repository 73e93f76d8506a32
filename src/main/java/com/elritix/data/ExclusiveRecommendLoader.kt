/*
 * Loads exclusive recommendations for one channel as a Flowable source backed by a preferences
 * cache, and separately serves as a Task continuation. subscribe reads the cached JSON list and
 * its save time under keys built from system language, section, channel and user, emits the cache
 * unless forceRefresh is set, and completes without a request while the cache is fresh. Otherwise
 * it calls getChannelIndex, saves and emits the recommends, or falls back to the cache on error.
 * owner and channelId are untyped: subscribe casts them to ContentRepository and String, then
 * casts them to Context and Intent, so an instance works only for the entry point it was built
 * for.
 */
package com.elritix.data

import android.content.Context
import android.content.Intent
import android.os.Build
import com.elritix.common.transform.handleException
import com.google.firebase.messaging.FcmBroadcastProcessor
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import app.reflect.JsonUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.squareup.moshi.JsonAdapter
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.util.CacheTimeUtil

class ExclusiveRecommendLoader(val owner: Any, val channelId: Any, val forceRefresh: Boolean)
    : FlowableOnSubscribe<List<StoreRecommendModel>>, Continuation<Any?, Any?> {

        override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
            val repo = owner as ContentRepository
            val channelId = channelId as String
            val currentSection = repo.store.preferences.getSection()
            val userId = repo.store.getUserId()
            val existingRepo = "${repo.store.preferences.getSystemLang()}:exclusive_recommend_${currentSection}_${channelId}_$userId"
            val existingRepo2 = "${repo.store.preferences.getSystemLang()}:exclusive_recommend_time${currentSection}_${channelId}_$userId"
            // A blank stored string yields time 0 and no list; otherwise the stored time is paired
            // with the decoded list, which fromJson may still return as null.
            val cached = repo.store.preferences.run {
                val data = getString(existingRepo, (""))
                if (data.isBlank()) {
                    0L to null
                } else {
                    val adapter: JsonAdapter<List<StoreRecommendModel>> = cacheContext.moshi.adapter(
                        androidx.work.MiscHelpers.parameterizedType(List::class.java, StoreRecommendModel::class.java),
                        JsonUtil.NO_ANNOTATIONS,
                        null
                    )

                    getLong(
                        existingRepo2
                    ) to adapter.fromJson(data)
                }
            }
            val lastupdate = cached.first
            val data = cached.second
            if (data.isNullOrEmpty()) {
            } else {
                if(!forceRefresh){
                    emitter.onNext(data)
                }
            }
            // forceRefresh swaps the freshness window to retryDelayMillis. Example with
            // cacheDurationMillis 600,000: saved at T, a call at T+300,000 completes with the
            // cached list and no request. With forceRefresh and a save younger than
            // retryDelayMillis, the stream completes with no item, since the cache was not emitted
            // above.
            val refreshThreshold = if (forceRefresh) {
                repo.retryDelayMillis
            } else {
                repo.cacheDurationMillis
            }

            if ( CacheTimeUtil.isValid(lastupdate) && lastupdate + refreshThreshold >= System.currentTimeMillis() && !data.isNullOrEmpty()) {
                emitter.onComplete()
            } else {
                val currentSection2 = repo.store.run {
                    preferences.getSection()
                }
                // The callbacks emit and complete themselves; onErrorComplete then turns the error
                // into completion, so the bare subscribe() has no error left unhandled.
                repo.store.network.api.getChannelIndex(channelId, currentSection2)
                    .handleException()
                    .doOnSuccess { result ->
                        val list = result.recommends
                        repo.run {
                            store.preferences.run {
                                val adapter: JsonAdapter<List<StoreRecommendModel>> = cacheContext.moshi.adapter(
                                    androidx.work.MiscHelpers.parameterizedType(List::class.java, StoreRecommendModel::class.java),
                                    JsonUtil.NO_ANNOTATIONS,
                                    null
                                )
                                val json = adapter.toJson(list)
                                putString(
                                    existingRepo, json
                                )
                                // The save time goes under the time key that the next subscribe
                                // reads back as lastupdate.
                                putLong(System.currentTimeMillis(), existingRepo2)
                            }
                        }
                        emitter.onNext(list)
                        emitter.onComplete()
                    }
                    .doOnError {
                        // With forceRefresh the cached list was not emitted yet, so it is sent
                        // here as the fallback.
                        if (forceRefresh && !data.isNullOrEmpty()) {
                            emitter.onNext(data)
                        }
                        emitter.onComplete()
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
            }
        }
    override fun then(task: Task<Any?>): Any? {
        // From Android O a start refused with 402 (no background service start) is handed to the
        // messaging service again through the served library, which binds to it; that answer
        // counts as 403. In every other case task is returned unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (task.result as Int) == 402) {
            FcmBroadcastProcessor(
                owner as Context
            ).process(
                channelId as Intent
            )
                .continueWith({ it.run() }, Continuation<Int, Int> { 403 })
        } else {
            task
        }
    }
}
