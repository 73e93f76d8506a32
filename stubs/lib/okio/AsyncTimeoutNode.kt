// Stand-in: Okio's AsyncTimeout node under its shrunk name, with the package-private queue state that the hub class
// androidx.work.impl.model.MiscCallbacks (kinds f/g: schedule and await a timeout) reads; Okio keeps these members private.
package okio

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

open class AsyncTimeoutNode : Timeout() {
    /** 0 idle, 1 in the queue, 2 timed out. */
    @JvmField
    var e: Int = 0

    /** The next node of the queue. */
    @JvmField
    var f: AsyncTimeoutNode? = null

    /** When this node times out, in System.nanoTime() units. */
    @JvmField
    var g: Long = 0L

    fun c(): Long = deadlineNanoTime()

    /** Called by the watchdog once this node has timed out. */
    open fun timedOut() {}

    companion object {
        @JvmField
        val h: ReentrantLock = ReentrantLock()

        @JvmField
        val i: Condition = h.newCondition()

        /** How long the watchdog waits on an empty queue before it ends. */
        @JvmField
        val j: Long = 60_000L

        @JvmField
        val k: Long = TimeUnit.MILLISECONDS.toNanos(j)

        /** The head sentinel; null while no watchdog runs. */
        @JvmField
        var l: AsyncTimeoutNode? = null
    }
}
