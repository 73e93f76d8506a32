/*
 * Builds an Observable over a TextView's text. Behavior 0 emits TextViewAfterTextChangeEvent
 * values, and any other behavior emits the text itself. On subscribe it registers a
 * TextViewTextWatcher in the matching mode and then emits the current state right away.
 */
package rx.textview

import android.widget.TextView
import io.reactivex.Observable

internal class TextViewTextObservable(
    private val view: TextView,
    private val behavior: Int
) : Observable<Any?>() {

    override fun subscribeActual(observer: io.reactivex.Observer<in Any?>) {
        when (behavior) {
            0 -> {
                val listener = TextViewTextWatcher(
                    view,
                    observer,
                    0
                )
                // onSubscribe comes before registration, so the observer holds the disposable
                // before any callback can fire.
                observer.onSubscribe(listener)
                view.addTextChangedListener(listener)
            }

            else -> {
                // Every non-zero behavior maps to watcher mode 1.
                val listener = TextViewTextWatcher(
                    view,
                    observer,
                    1
                )
                observer.onSubscribe(listener)
                view.addTextChangedListener(listener)
            }
        }
        // The first value is the current text, sent after the watcher is registered.
        val next = when (behavior) {
            0 -> TextViewAfterTextChangeEvent(
                view,
                view.editableText
            ) as Any

            else -> {
                view.text as Any
            }
        }
        observer.onNext(next)
    }
}
