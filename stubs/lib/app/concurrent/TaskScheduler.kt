// Stand-in for OkHttp's task runner (okhttp3.internal.concurrent keeps taking and running tasks internal): tasks wait in order
// until the worker that [startWorker] hands to the backend's executor takes them; a task that asks to run again is queued again.
package app.concurrent

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.logging.Logger

class TaskScheduler(@JvmField val backend: Backend, private val startWorker: (TaskScheduler) -> Runnable) {
    class Backend(@JvmField val executor: Executor)

    private val ready = ArrayDeque<ScheduledTask>()

    fun enqueue(task: ScheduledTask) {
        synchronized(this) { ready.addLast(task) }
        backend.executor.execute(startWorker(this))
    }

    /** The next task to run, or null when none waits; the caller holds this scheduler's lock. */
    fun nextTask(): ScheduledTask? = ready.pollFirst()

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(TaskScheduler::class.java.name)

        @JvmStatic
        fun runTask(scheduler: TaskScheduler, task: ScheduledTask) {
            val originalName = Thread.currentThread().name
            Thread.currentThread().name = task.name
            try {
                if (task.runOnce() != -1L) {
                    synchronized(scheduler) { scheduler.ready.addLast(task) }
                }
            } finally {
                Thread.currentThread().name = originalName
            }
        }
    }
}
