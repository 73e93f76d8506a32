// Stand-in for Firebase Crashlytics (not served): the client the app looks up from FirebaseApp, its core and the worker
// the core's steps are handed to. Nothing is sent anywhere; the core keeps the user id and the exceptions it is given.
package oa

class CrashlyticsClient(@JvmField val core: CrashlyticsCore)

class CrashlyticsCore {
    @JvmField
    val o = CrashlyticsWorker()

    @JvmField
    var userId: String? = null

    @JvmField
    val exceptions = ArrayList<Throwable>()

    fun setUserId(id: String) {
        userId = id
    }

    fun logException(e: Throwable) {
        exceptions.add(e)
    }
}

class CrashlyticsWorker {
    @JvmField
    val a = StepQueue()
}

/** Runs each handed step at once, in the order given. */
class StepQueue {
    fun a(step: Runnable) {
        step.run()
    }
}
