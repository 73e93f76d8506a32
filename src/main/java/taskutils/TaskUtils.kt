package taskutils

import appcontext.AppContext
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Builds the task of tasks.TaskHandler: one that completes with true. */
object TaskUtils {
    @JvmStatic
    fun create(context: AppContext): Task<Boolean?> = Tasks.forResult(true)
}
