/*
 * Enqueues the Tapjoy, app config and point wall workers as unique one-time work. Each name serves
 * as both the unique work name and the request's tag. It also acts as a Tapjoy set-user-ID
 * listener.
 */
package app.tapjoy

import androidx.room.util.SharedHelpers
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.tapjoy.TJSetUserIDListener
import group.deny.app.data.PointWallWorker
import group.deny.app.data.TapjoyWorker
import group.deny.app.data.worker.AppConfigWorker
import app.provider3.ServiceLocator

object WorkerScheduler : TJSetUserIDListener {
    /**
     * Must be assigned before any schedule call, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workManager: WorkManager

    fun scheduleTapjoyWorker() {
        // REPLACE cancels any pending or running work with this name before enqueuing the new
        // request.
        workManager.enqueueUniqueWork("TapjoyWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("TapjoyWorker"))
    }

    fun scheduleAppConfigWorker() {
        workManager.enqueueUniqueWork("AppConfigWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("AppConfigWorker"))
    }

    fun schedulePointWallWorker() {
        workManager.enqueueUniqueWork("PointWallWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("PointWallWorker"))
    }

    override fun onSetUserIDSuccess() {
        ServiceLocator.getUserId()
    }

    override fun onSetUserIDFailure(message: String?) {
    }

    /**
     * Only these three strings are accepted; any other tag throws IllegalArgumentException.
     */
    fun createWorkRequest(tag: String): OneTimeWorkRequest = when (tag) {
        "TapjoyWorker" -> SharedHelpers.taggedWorkRequest(TapjoyWorker::class.java, tag)
        "AppConfigWorker" -> SharedHelpers.taggedWorkRequest(AppConfigWorker::class.java, tag)
        "PointWallWorker" -> SharedHelpers.taggedWorkRequest(PointWallWorker::class.java, tag)
        else -> throw IllegalArgumentException("no such TAG to create workRequest")
    }
}
