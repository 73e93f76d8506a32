// Stand-in for OkHttp's task (okhttp3.internal.concurrent keeps the queue it belongs to internal): a named unit of work; runOnce
// gives the delay in nanoseconds before it runs again, or -1 when it is done.
package app.concurrent

abstract class ScheduledTask(@JvmField val name: String) {
    @JvmField
    var queue: TaskQueue? = null

    abstract fun runOnce(): Long

    override fun toString() = name
}
