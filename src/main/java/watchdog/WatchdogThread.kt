package watchdog

import androidx.work.impl.model.MiscCallbacks
import kotlin.concurrent.withLock

/**
 * The timeout queue's watchdog: takes each node whose time ran out off the queue and tells it, and ends once the
 * queue stayed empty for the idle timeout.
 */
class WatchdogThread(name: String) : Thread(name) {
    override fun run() {
        while (true) {
            try {
                var timedOut: okio.AsyncTimeoutNode?
                okio.AsyncTimeoutNode.h.withLock {
                    timedOut = MiscCallbacks.awaitTimedOutNode()
                    // The head sentinel back means the queue stayed idle: this watchdog ends.
                    if (timedOut === okio.AsyncTimeoutNode.l) {
                        okio.AsyncTimeoutNode.l = null
                        return
                    }
                }
                timedOut?.timedOut()
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
