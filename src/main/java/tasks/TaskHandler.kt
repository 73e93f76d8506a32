package tasks

import com.google.android.gms.tasks.Task

/** Turns an input into a task that completes with true. */
interface TaskHandler {
    fun completedTrue(input: Any?): Task<Boolean?>
}
