package androidx.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The work run for a future: unless it was cancelled first, it runs [block] and completes the future with its value, or with
 * the error it throws.
 */
class FutureWorkRunner(
    private val cancelled: AtomicBoolean,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val block: kotlin.jvm.functions.Function0<*>,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (cancelled.get()) return
        try {
            completer.set(block.invoke())
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}
