package com.fentalix.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: the one last resumed, and whether the app is still in its first
 * stay in the foreground (a cold start). Registered by FentaLixApplication.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    var isEnabled = false
    var activityRef: WeakReference<Activity>? = null
    var isColdStart = true
    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        if (isEnabled) activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        // Once the app has gone to the background, a later return is no longer a cold start.
        if (startedCount <= 0) isColdStart = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activityRef?.get() === activity) activityRef = null
    }

    companion object {
        @JvmField
        var instance: ActivityTracker? = null

        fun getInstance(): ActivityTracker = instance ?: synchronized(ActivityTracker::class.java) {
            instance ?: ActivityTracker().also { instance = it }
        }
    }
}
