package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import observable.Observable
import observer.Observer

class SwipeRefreshEmitter(
        val refreshLayout: SwipeRefreshLayout,
        val observer: Observer<Unit>) : Observable<Unit>(), SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Refreshes that arrive once the disposed flag is set are not passed to the observer.
        if (!disposed.get()) {
            observer.onNext(Unit)
        }
    }

    override fun dispose() {
        // Detaching the listener stops the layout from calling onRefresh on this emitter.
        refreshLayout.setOnRefreshListener(null)
    }
}
