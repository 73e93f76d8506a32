package com.elritix.data

import android.content.Context
import android.content.Intent
import app.launch.IntentLauncher
import com.elritix.common.transform.handleException
import app.platform.RuntimeChecks
import io.reactivex.FlowableEmitter as Emitter
import io.reactivex.FlowableOnSubscribe as SourceOnSubscribe
import app.reflect.JsonUtil
import app.brirevel.ResponseMapper
import app.tasks.VelvoTorInfo
import app.tasks.TaskContinuation
import com.squareup.moshi.JsonAdapter
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.util.CacheTimeUtil

/**
 * Both parameters are Any because their types differ by role. subscribe casts them to
 * ContentRepository and a channel String, while then casts them to Context and Intent.
 */
class ExclusiveRecommendLoader(val owner: Any, val channelId: Any, val forceRefresh: Boolean)
    : SourceOnSubscribe<List<StoreRecommendModel>>, TaskContinuation {

        override fun subscribe(emitter: Emitter<List<StoreRecommendModel>>) {
            val repo = owner as ContentRepository
            val channelId = channelId as String
            val currentSection = repo.store.preferences.getSection()
            val userId = repo.store.getUserId()
            // The key adds the channel id to language, section and user, so each channel caches
            // separately.
            val existingRepo = "${repo.store.preferences.getSystemLang()}:exclusive_recommend_${currentSection}_${channelId}_$userId"
            val existingRepo2 = "${repo.store.preferences.getSystemLang()}:exclusive_recommend_time${currentSection}_${channelId}_$userId"
            val cached = repo.store.preferences.run {
                val data = getString(existingRepo, (""))
                if (data.isBlank()) {
                    0L to null
                } else {
                    val adapter: JsonAdapter<List<StoreRecommendModel>> = cacheContext.moshi.adapter(
                        androidx.work.c0_2.n(List::class.java, StoreRecommendModel::class.java),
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
            // Unless forceRefresh is set, cached data is emitted at once and a fetched list can
            // follow as a second item.
            if (data.isNullOrEmpty()) {
            } else {
                if(!forceRefresh){
                    emitter.onNext(data)
                }
            }
            val refreshThreshold = if (forceRefresh) {
                repo.retryDelayMillis
            } else {
                repo.cacheDurationMillis
            }

            // With forceRefresh, a cache younger than retryDelayMillis completes with no item at
            // all.
            if ( CacheTimeUtil.isValid(lastupdate) && lastupdate + refreshThreshold >= System.currentTimeMillis() && !data.isNullOrEmpty()) {
                emitter.onComplete()
            } else {
                val currentSection2 = repo.store.run {
                    preferences.getSection()
                }
                repo.store.network.api.getChannelIndex(channelId, currentSection2)
                    .handleException()
                    .doOnSuccess { result ->
                        val list = result.data
                        // Unlike the store loader, the result is cached even when empty.
                        repo.run {
                            store.preferences.run {
                                val adapter: JsonAdapter<List<StoreRecommendModel>> = cacheContext.moshi.adapter(
                                    androidx.work.c0_2.n(List::class.java, StoreRecommendModel::class.java),
                                    JsonUtil.NO_ANNOTATIONS,
                                    null
                                )
                                val json = adapter.toJson(list)
                                putString(
                                    existingRepo, json
                                )
                                putLong(System.currentTimeMillis(), existingRepo2)
                            }
                        }
                        emitter.onNext(list)
                        emitter.onComplete()
                    }
                    .doOnError {
                        // When forceRefresh is false, this repeats the cached list already emitted
                        // at 333.
                        if (!data.isNullOrEmpty()) {
                            emitter.onNext(data)
                        }
                        emitter.onComplete()
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
            }
        }
    override fun then(task: VelvoTorInfo?): Any? {
        // task!! is reached only when isSupported() is true, and throws if task is null. In every
        // other case task is returned unchanged.
        return if (RuntimeChecks.isSupported() && (task!!.getStatusCode() as Int) == 402) {
            IntentLauncher.launch(
                owner as Context,
                channelId as Intent,
                forceRefresh
            )
                .continueWith(androidx.credentials.d_2(0), ResponseMapper(10))
        } else {
            task
        }
    }
}
