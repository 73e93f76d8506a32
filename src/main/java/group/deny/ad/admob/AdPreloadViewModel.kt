/*
 * Streams ad configs from the repository into loadSubject for as long as the ViewModel lives. Each
 * emitted list is flattened, so subscribers see one config at a time, and clearing the ViewModel
 * disposes the subscription.
 */
package group.deny.ad.admob

import ads.config.AdConfigRepository
import app.ads.AdConfig
import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class AdPreloadViewModel(
    val pages: List<String>,
    val source: AdConfigRepository,
) : ViewModel() {

    /**
     * Being a BehaviorSubject, it hands a new subscriber the most recent config first.
     */
    val loadSubject: BehaviorSubject<Any> =
        BehaviorSubject.create<Any>()

    val resultSubject: BehaviorSubject<Any> =
        BehaviorSubject.create<Any>()

    private val disposables: Lazy<CompositeDisposable> =
        lazy { CompositeDisposable() }

    /**
     * Each stored config goes to loadSubject; results of watched ads reach resultSubject through
     * AdEventFunction. The subscription is kept in disposables.
     */
    init {
        disposables.value.add(
            source.observeConfig()
                .flatMap { configs -> Flowable.fromIterable(configs as List<AdConfig>) }
                .map { config -> config.also { loadSubject.onNext(it) } }
                .subscribe(),
        )
    }

    override fun onCleared() {
        // Stops the repository stream, so no config reaches loadSubject after the ViewModel is
        // cleared.
        disposables.value.dispose()
    }
}
