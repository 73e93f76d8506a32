/*
 * Turns SwipeRefreshLayout pull-to-refresh gestures into Unit events for an RxJava Observer until
 * disposed, then detaches the refresh listener on the main thread.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class SwipeRefreshEmitter(
        val refreshLayout: SwipeRefreshLayout,
        val observer: Observer<Unit>) : MainThreadDisposable(), SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (!isDisposed) {
            observer.onNext(Unit)
        }
    }

    override fun onDispose() {
        refreshLayout.setOnRefreshListener(null)
    }
}
