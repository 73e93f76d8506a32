package group.deny.ad.admob

import ads.config.AdConfigRepository
import androidx.lifecycle.s1_2
import io.reactivex.Flowable
import io.reactivex.disposables.a_2
import io.reactivex.subjects.c_2

class AdPreloadViewModel(
    val pages: List<String>,
    private val source: AdConfigRepository,
) : s1_2() {

    val loadSubject: c_2<Any> =
        c_2<Any>()

    val resultSubject: c_2<Any> =
        c_2<Any>()

    private val disposables: Lazy<a_2> =
        lazy { a_2() }

    /**
     * Each config item goes to loadSubject first, then the same item to resultSubject; the
     * subscription is kept in disposables.
     */
    init {
        disposables.value.b(
            source.observeConfig()
                .flatMap { configs -> Flowable.fromIterable(configs) }
                .map { config -> config.also { loadSubject.onNext(it) } }
                .doOnNext { resultSubject.onNext(it) }
                .subscribe(),
        )
    }

    override fun d() {
        disposables.value.e()
    }
}
