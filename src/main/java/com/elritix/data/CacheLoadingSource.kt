/*
 * Serves as an RxJava Flowable source, Consumer and Function whose behaviour is chosen by kind. As
 * a source, it reads a cached list from preferences and emits it. It then either completes, when
 * the stored time is still within the owner's cacheDurationMillis, or starts a network request
 * whose success and error handlers push to the same emitter. As a Function, it forwards to a
 * ModelMapper3. As a Consumer, it dispatches to the handler type that kind names, which is how the
 * motion-menu request's callbacks are attached.
 */
package com.elritix.data

import com.fentalix.app.FunctionWrapper
import androidx.work.MiscHelpers
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.util.CacheTimeUtil
import app.network.rx.ErrorResolver
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.Completable
import io.reactivex.Single
import app.reflect.JsonUtil
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class CacheLoadingSource(
    val target: Any,
    val kind: Int,
) : Consumer<Any?>, Function<Any, Any?>, FlowableOnSubscribe<Any> {

    /**
     * Kind 2 reads the discover channel cache of a ContentRepository; every other kind treats
     * target as an ActivityDataSource and reads the motion menu cache.
     */
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        when (kind) {
            2 -> {
                val repository = target as ContentRepository
                val section = repository.store.preferences.getSection()
                val store = repository.store
                val language = store.preferences.getLanguage()
                val preferences = store.preferences
                val json = preferences.getString("discover_channel_list_" + section + "_" + language, "")
                // A blank string means nothing was cached, so time 0 with null data leads straight
                // to the network path below.
                val (time, cachedData) = if (json.isBlank()) {
                    Pair(0L, null)
                } else {
                    val model = DiscoverChannelListModelJsonAdapter(preferences.cacheContext.moshi).fromJson(json)
                    Pair(preferences.getLong("discover_channel_time_" + section + "_" + language), model)
                }

                // Cached data is emitted before the freshness check, so even a stale cache shows
                // at once and the network result follows it.
                if (cachedData != null) emitter.onNext(cachedData)
                // With ContentRepository's five minutes, a time stored 400000 ms ago fails the
                // check and refetches, while one stored 100000 ms ago ends the stream here.
                val cacheDuration = repository.cacheDurationMillis
                // The cache ends the stream only if the time passes CacheTimeUtil.isValid, is no older
                // than cacheDurationMillis, and data was parsed. A time 300000 ms before now still
                // counts as fresh.
                if (CacheTimeUtil.isValid(time) && time + cacheDuration >= System.currentTimeMillis() && cachedData != null) {
                    emitter.onComplete()
                    return
                }

                val single = store.network.api.getDiscoverChannels(section)
                val errorResolver = ErrorResolver.moshi
                val errorHandler = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
                val resumed = single.onErrorResumeNext(FunctionWrapper(errorHandler, 25))
                // On success, the writer saves the response under the same time and list keys read
                // above, emits it and completes the emitter.
                val writer = RecommendCacheWriter(repository, section, language, emitter, 0)
                val withSuccess = resumed.doOnSuccess(LambdaAdapter(writer, 27))
                // The error handler is given the cached data and the emitter, so what follows a
                // failure depends on what was found in the cache.
                val errorAction = DispatchLambda(2, cachedData, emitter)
                val withError = withSuccess.doOnError(LambdaAdapter(errorAction, 28))
                val completable = io.reactivex.Completable.fromSingle(withError)
                // Subscribing starts the request; onErrorComplete keeps an error, already passed
                // to doOnError, from reaching RxJava's global error handler.
                completable.onErrorComplete().subscribe()
            }
            else -> {
                val source = target as ActivityDataSource
                val store = source.store
                val preferences = store.preferences
                val userId = store.userId().toString()
                val currentStore = source.store
                val language = currentStore.preferences.getLanguage()
                // The key joins userId and language with no separator between them.
                val json = preferences.getString("motion_menu_" + userId + language, "")
                val (time, menuItems) = if (json.isBlank()) {
                    Pair(0L, null)
                } else {
                    val list = preferences.cacheContext.moshi
                        .adapter<List<MotionMenuModel>>(MiscHelpers.parameterizedType(List::class.java, MotionMenuModel::class.java), JsonUtil.NO_ANNOTATIONS, null)
                        .fromJson(json) as List<*>?
                    Pair(preferences.getLong("motion_menu_time_" + userId + language), list)
                }
                // An empty cached list is not emitted here.
                if (menuItems != null && menuItems.isNotEmpty()) emitter.onNext(menuItems)
                val cacheDuration = source.cacheDurationMillis
                if (CacheTimeUtil.isValid(time) && time + cacheDuration >= System.currentTimeMillis() && menuItems != null) {
                    // A fresh but empty cache still emits one empty list, so subscribers get a
                    // value before completion.
                    if (menuItems.isEmpty()) {
                        emitter.onNext(emptyList<Any>())
                    }
                    emitter.onComplete()
                    return
                }
                val single = currentStore.network.api.fetchMotionMenu()
                val errorResolver = ErrorResolver.moshi
                val errorHandler = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
                val resumed = single.onErrorResumeNext(FunctionWrapper(errorHandler, 25))
                val successAction = DispatchLambda(3, source, emitter)
                // Kinds 25 and 26 make accept call a DispatchLambda and a ScoreSubmitListener, so
                // this same class wraps both callbacks of the request.
                val withSuccess = resumed.doOnSuccess(CacheLoadingSource(successAction, 25))
                val errorAction = ScoreSubmitListener(menuItems, emitter, 2)
                val withError = withSuccess.doOnError(CacheLoadingSource(errorAction, 26))
                val completable = io.reactivex.Completable.fromSingle(withError)
                completable.onErrorComplete().subscribe()
            }
        }
    }

    /**
     * Ignores kind; target must be a ModelMapper3, as ContentRepository passes it for its map
     * steps.
     */
    override fun apply(value: Any): Any? = (target as ModelMapper3).invoke(value)

    /**
     * Any kind not listed, including 26, goes to ScoreSubmitListener, so a target of another type
     * throws ClassCastException.
     */
    override fun accept(value: Any?) {
        when (kind) {
            10, 12, 13, 21 -> (target as UserCacheUpdater).invoke(value)
            25 -> (target as DispatchLambda).invoke(value)
            else -> (target as ScoreSubmitListener).invoke(value)
        }
    }
}
