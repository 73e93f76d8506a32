/*
 * Reports the current day to the subscription repository for the signed-in user, blocking until
 * the call finishes and turning its outcome into a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.facebook.appevents.DayTimeHelpers
import kotlinx.coroutines.coroutineScope
import app.provider3.ServiceLocator

class ReadingReportWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {

        val uid = ServiceLocator.getUserId()
        // With an id of zero or below nothing is sent, and the job still counts as a success so it
        // is not retried.
        if (uid <= 0) return@coroutineScope Result.success()
        // The value from DayTimeHelpers.startOfDay is divided by 1000 and truncated to Int before it is reported.
        val result = ServiceLocator.provideSubscriptionRepository()
            .reportReading(uid, (DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000).toInt())
            .ignoreElement()
            .blockingGet()
        return@coroutineScope if (result == null) {
            Result.success()
        } else {
            Result.failure()
        }
    }


}
