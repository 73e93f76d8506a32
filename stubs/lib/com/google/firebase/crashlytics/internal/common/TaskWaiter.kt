// Stand-in for Crashlytics' task wait (Firebase Crashlytics is served by no registry here): waits up to four seconds for a task,
// even on the main thread.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

object TaskWaiter {
    @JvmStatic
    fun <T> awaitTask(task: Task<T>): T = Tasks.await(task, 4, TimeUnit.SECONDS)
}
