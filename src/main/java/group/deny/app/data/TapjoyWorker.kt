package group.deny.app.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.provider3.ServiceLocator
import app.tapjoy.WorkerScheduler
import com.tapjoy.Tapjoy
import kotlinx.coroutines.coroutineScope

/**
 * Hands the signed-in user id to the offerwall SDK; WorkerScheduler is the SDK's set-user-id listener.
 */
class TapjoyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.getUserId()
        if (userId <= 0) return@coroutineScope Result.success()
        Tapjoy.setUserID(userId.toString(), WorkerScheduler)
        Result.success()
    }
}
