/*
 * Runs in the background and, when nobody is logged in and there is no positive user id,
 * auto-registers the device with a token built from its id and the current time. A successful
 * registration then records analytics and schedules config work. A failed registration ends the
 * job with failure, and every other path reports success.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.xm.analytics.SensorsAnalytics
import app.provider3.ServiceLocator
import group.deny.fentalix.common.config.AppIdProvider
import kotlinx.coroutines.coroutineScope
import login.LoginTracker
import app.tapjoy.WorkerScheduler

class UuidLoginWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams) {

    private var timestamp: Long = System.currentTimeMillis() / 1000
    private var authToken = ""

    override suspend fun doWork(): Result = coroutineScope {
        if (ServiceLocator.isLoggedIn()) {
            return@coroutineScope Result.success()
        }
        val repository = ServiceLocator.repository()
        // Must run before autoRegister, because it fills both authToken and timestamp, which that
        // call sends.
        initDeviceId()
        if (ServiceLocator.userId() <= 0) {
            val error = repository.autoRegister(timestamp, authToken)
                .doOnSuccess {
                    SensorsAnalytics.loginWithUserId(it.id)
                    WorkerScheduler.scheduleAppConfigWorker()
                }
                .ignoreElement()
                .blockingGet()
            // On the Completable, blockingGet returns the error, or null once registration has
            // completed.
            if (error != null) {
                return@coroutineScope Result.failure()
            }
            repository.saveAutoRegisterTime()
            LoginTracker.onAutoRegistered(applicationContext)
        }
        return@coroutineScope Result.success()
    }

    // The auth token is the MD5 of the device id, a salt and the current time.
    private suspend fun initDeviceId() {
        authToken = AppIdProvider.getDeviceId(appContext).run {
            // timestamp is replaced with the exact millisecond value hashed here, so the time that
            // is sent matches the one inside the token.
            com.facebook.appevents.ReaderAndHashHelpers.md5Hex("$this${"wghxlb2p"}${System.currentTimeMillis().also { timestamp = it }}")
        }
    }
}
