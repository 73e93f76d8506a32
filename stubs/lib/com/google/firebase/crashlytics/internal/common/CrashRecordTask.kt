// Stand-in for Crashlytics' uncaught-exception step (Firebase Crashlytics is served by no registry here): records the crash
// (time, thread and error) with the controller when the settings collect reports.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.settings.CrashSettings
import java.util.concurrent.Callable

class CrashRecordTask(
    private val controller: CrashController,
    private val timeMillis: Long,
    private val error: Throwable?,
    private val thread: Thread,
    private val settings: CrashSettings
) : Callable<Task<Any?>> {
    override fun call(): Task<Any?> {
        if (settings.collectReports) {
            synchronized(controller.crashes) {
                controller.crashes.add("$timeMillis ${thread.name}: $error")
            }
        }
        return Tasks.forResult(null)
    }

    /** The crash controller this step records into. */
    val e: CrashController
        get() = controller
}
