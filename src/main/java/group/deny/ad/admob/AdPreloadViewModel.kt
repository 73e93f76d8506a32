package group.deny.ad.admob

import ads.config.AdConfigRepository
import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class AdPreloadViewModel(
    val pages: List<String>,
    private val source: AdConfigRepository,
) : ViewModel() {

    val loadSubject: BehaviorSubject.create<Any> =
        BehaviorSubject.create<Any>()

    val resultSubject: BehaviorSubject.create<Any> =
        BehaviorSubject.create<Any>()

    private val disposables: Lazy<CompositeDisposable> =
        lazy { CompositeDisposable() }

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

    override fun onCleared() {
        disposables.value.e()
    }
}
