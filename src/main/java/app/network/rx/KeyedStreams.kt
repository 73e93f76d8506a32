/*
 * Builds a background stream of values for a key and offers a subject for publishing keys.
 * observeKey runs KeyStreamSource on the io scheduler, keeping only the latest item when
 * downstream lags, then maps each item through supplier before a further filter and map step.
 */
package app.network.rx

import emailchange.DelegatingCallback
import com.facebook.KeyStreamSource
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.data.Counter

object KeyedStreams {
    val lock = Any()
    val keySubject = PublishSubject.create<String>()
    fun observeKey(key: String, supplier: () -> Any?): Flowable<Any> {
        val source = Flowable.create(KeyStreamSource(key, 3), BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
        val supplied = source.map(DelegatingCallback(supplier, 26))
        val intermediate = supplied.filter(DelegatingCallback(Counter(27), 28))
        return intermediate.map(DelegatingCallback(Counter(28), 29))
    }
    fun emitKey(key: String) { keySubject.onNext(key) }
}
