package com.elritix.common.transform

import app.network.rx.KeyedStreams
import io.reactivex.Observable

/**
 * Cached values that screens watch by key: observe(key) reads the value at once and again each
 * time notifyChanged(key) says that the cache under that key was written. The keys go on
 * KeyedStreams' subject, so its observeKey watchers see them too.
 */
object CacheChangeNotifier {
    private val changes = KeyedStreams.keySubject

    @JvmStatic
    fun notifyChanged(key: String) = changes.onNext(key)

    @JvmStatic
    fun notify(key: String) = notifyChanged(key)

    @JvmStatic
    fun <T : Any> observe(key: String, read: () -> T): Observable<T> =
        changes.filter { it == key }.startWith(key).map { read() }
}

typealias RefreshTrigger = CacheChangeNotifier
