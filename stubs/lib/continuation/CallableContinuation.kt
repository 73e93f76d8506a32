// Stand-in for Crashlytics' worker step (Firebase Crashlytics is served by no registry here): once the previous task ends, runs
// the callable, which gives the next task.
package continuation

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

class CallableContinuation(private val callable: Callable<Task<Any?>>, private val kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = callable.call()
}
