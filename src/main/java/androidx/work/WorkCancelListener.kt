package androidx.work

import java.util.concurrent.atomic.AtomicBoolean

/** The cancellation listener of work run for a future: it marks the work as cancelled, so it does not start. */
class WorkCancelListener(private val cancelled: AtomicBoolean, private val kind: Int) : Runnable {
    override fun run() {
        cancelled.set(true)
    }
}
