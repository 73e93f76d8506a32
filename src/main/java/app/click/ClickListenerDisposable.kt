/*
 * Turns a view's clicks into Unit emissions for an Rx observer until disposed; disposal clears the
 * view's listener on the main thread, and every click also goes to the click tracker.
 */
package app.click

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ClickListenerDisposable(
    @JvmField val view: View,
    @JvmField val observer: Observer<Unit>
) : MainThreadDisposable(), View.OnClickListener {
    override fun onDispose() {
        view.setOnClickListener(null)
    }

    override fun onClick(v: View) {
        if (!isDisposed) {
            observer.onNext(Unit)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
