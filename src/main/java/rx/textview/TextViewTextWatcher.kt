/*
 * Turns TextWatcher callbacks into observer events in one of two modes and detaches from the view
 * when disposed.
 */
package rx.textview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.android.MainThreadDisposable

internal class TextViewTextWatcher(
    private val view: TextView,
    private val observer: io.reactivex.Observer<in Any?>,
    private val behavior: Int
) : MainThreadDisposable(), TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Only mode 0 emits here, pairing the view with the edited Editable.
        if (behavior == 0) {
            observer.onNext(TextViewAfterTextChangeEvent(view, s))
        }
    }

    override fun onDispose() {
        view.removeTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Any non-zero mode emits the changed text during the edit, and emits nothing once
        // disposed.
        if (behavior != 0) {
            if (!isDisposed()) observer.onNext(s)
        }
    }
}
