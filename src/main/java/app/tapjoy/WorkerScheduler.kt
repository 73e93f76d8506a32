package app.tapjoy

import androidx.room.util.e_2
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.v_2
import com.tapjoy.TJSetUserIDListener
import group.deny.app.data.PointWallWorker
import group.deny.app.data.TapjoyWorker
import group.deny.app.data.worker.AppConfigWorker
import app.provider3.ServiceLocator

object WorkerScheduler : TJSetUserIDListener {
    /**
     * Must be assigned before any schedule call, or access throws.
     */
    lateinit var workManager: v_2

    fun scheduleTapjoyWorker() {
        // REPLACE cancels any pending work with this unique name before enqueuing the new request.
        workManager.a("TapjoyWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("TapjoyWorker")).g0()
    }

    fun scheduleAppConfigWorker() {
        workManager.a("AppConfigWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("AppConfigWorker")).g0()
    }

    fun schedulePointWallWorker() {
        workManager.a("PointWallWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("PointWallWorker")).g0()
    }

    override fun onSetUserIDSuccess() {
        ServiceLocator.getUserId()
    }

    override fun onSetUserIDFailure(message: String?) {
    }

    /**
     * Tags must match these names exactly; any other string throws IllegalArgumentException.
     */
    fun createWorkRequest(tag: String): androidx.work.v_2 = when (tag) {
        "TapjoyWorker" -> e_2.i(TapjoyWorker::class.java, tag)
        "AppConfigWorker" -> e_2.i(AppConfigWorker::class.java, tag)
        "PointWallWorker" -> e_2.i(PointWallWorker::class.java, tag)
        else -> throw IllegalArgumentException("no such TAG to create workRequest")
    }
}
