// Stand-in for Firebase Crashlytics' entry point (com.google.firebase.crashlytics), which no registry serves: it keeps the
// user id that reports would carry and writes each recorded non-fatal exception to the log; nothing goes to a crash server.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    /** The id of the signed-in user, attached to later reports; null until one is set. */
    @Volatile
    var userId: String? = null
        private set

    fun setUserId(identifier: String) {
        userId = identifier
    }

    /** Logs a non-fatal exception together with the current user id. */
    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "Non-fatal exception (user $userId)", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
