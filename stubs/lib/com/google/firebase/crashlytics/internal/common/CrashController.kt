// Stand-in for Crashlytics' crash controller (Firebase Crashlytics is served by no registry here): its background worker, whose
// tasks run one after another on one executor, and the crashes recorded so far.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class CrashController(executor: Executor) {
    class Worker(@JvmField val a: Executor) {
        /** Guards the tail of the task chain. */
        @JvmField
        val b = Any()

        /** The last task of the chain; the next one starts when it ends. */
        @JvmField
        var c: Task<Any?> = Tasks.forResult(null)
    }

    @JvmField
    val e = Holder(Worker(executor))

    class Holder(@JvmField val a: Worker)

    @JvmField
    val crashes: MutableList<String> = ArrayList()

    /** The session report coordinator: f sends the stored reports, here none, since nothing is sent anywhere. */
    class Reports {
        fun f(sessionId: String?, worker: Worker): Task<Any?> = Tasks.forResult(null)
    }

    @JvmField
    val m = Reports()

    companion object {
        /** Logs the recorded crashes as analytics events; nothing is sent anywhere. */
        @JvmStatic
        fun a(controller: CrashController): Task<Any?> = Tasks.forResult(null)
    }
}
