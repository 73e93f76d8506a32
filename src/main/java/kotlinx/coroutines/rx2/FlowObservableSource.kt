// The app's Room-flow source that callers reach under this name: an Observable source that
// collects the flow in the given context, as kotlinx-coroutines-rx2's asObservable does.
package kotlinx.coroutines.rx2

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

class FlowObservableSource<T : Any>(private val context: CoroutineContext, private val flow: Flow<T>) : ObservableOnSubscribe<T> {
    override fun subscribe(emitter: ObservableEmitter<T>) {
        emitter.setDisposable(
            flow.asObservable(context).subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        )
    }
}
