// Stand-in for OkHttp's task queue (okhttp3.internal.concurrent keeps its name and scheduling internal): a named queue whose
// tasks its scheduler runs in order.
package app.concurrent

class TaskQueue(@JvmField val scheduler: TaskScheduler, @JvmField val name: String) {
    fun schedule(task: ScheduledTask) {
        task.queue = this
        scheduler.enqueue(task)
    }

    override fun toString() = name
}
