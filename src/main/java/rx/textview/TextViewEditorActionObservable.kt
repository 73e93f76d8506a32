/*
 * Passes a TextView's editor action ids to an RxJava observer when the predicate accepts them, and
 * marks those actions as handled.
 */
package rx.textview

import android.view.KeyEvent
import android.widget.TextView
import io.reactivex.android.MainThreadDisposable
import app.data.Counter

internal class TextViewEditorActionObservable(
    private val view: TextView,
    private val observer: io.reactivex.Observer<in Any?>,
    private val predicate: Counter
) : MainThreadDisposable(), TextView.OnEditorActionListener {

    /**
     * Clears the listener, so the view stops calling back after disposal.
     */
    override fun onDispose() {
        view.setOnEditorActionListener(null)
    }

    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        try
        {
            // The predicate result is cast to Boolean, and a failed cast is caught below.
            if (!isDisposed() && predicate.invoke(actionId) as Boolean) {
                observer.onNext(actionId)
                return true
            }
        }
        catch (e: kotlin.Exception)
        {
            observer.onError(e)
            // Disposing after onError removes the listener, so no further actions arrive.
            dispose()
        }
        // Rejected or failed actions fall back to the TextView's own handling.
        return false
    }
}
