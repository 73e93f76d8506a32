package request

import com.elritix.common.transform.CacheChangeNotifier
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/** A cached value as a stream: [loader] runs at once and again each time the cache entry [key] is reported changed. */
object SharedRequest {
    @JvmStatic
    fun share(key: String, loader: () -> Any?): Flowable<Any> =
        CacheChangeNotifier.observe(key) { loader() ?: Unit }
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
}
