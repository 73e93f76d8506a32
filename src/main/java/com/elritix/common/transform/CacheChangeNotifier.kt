package com.elritix.common.transform

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tells readers of a cached value that it changed: writers signal the value's cache key, and
 * observe() reads the value again at once and after every signal of its key.
 */
object CacheChangeNotifier {

    private val changes = PublishSubject.create<String>().toSerialized()

    fun notifyChanged(key: String) = changes.onNext(key)

    fun notify(key: String) = notifyChanged(key)

    /** Emits read()'s value now and each time key is signalled; a null value is skipped. */
    fun <T : Any> observe(key: String, read: () -> T?): Observable<T> =
        changes.filter { it == key }.startWith(key).flatMapMaybe { Maybe.fromCallable<T> { read() } }
}
