package com.elritix.common.transform

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Cached values that screens watch by key: observe(key) reads the value at once and again each
 * time notifyChanged(key) says that the cache under that key was written.
 */
object CacheChangeNotifier {
    private val changes = PublishSubject.create<String>()

    @JvmStatic
    fun notifyChanged(key: String) = changes.onNext(key)

    @JvmStatic
    fun notify(key: String) = notifyChanged(key)

    @JvmStatic
    fun <T : Any> observe(key: String, read: () -> T): Observable<T> =
        changes.filter { it == key }.startWith(key).map { read() }
}

typealias RefreshTrigger = CacheChangeNotifier
