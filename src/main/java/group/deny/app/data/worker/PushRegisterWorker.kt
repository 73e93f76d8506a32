/*
 * Uploads the stored push token to the server as background work, but only when a user record
 * exists and maps to a non-null value, then reports the outcome to WorkManager.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import com.facebook.appevents.internal.AppGlobalHelpers
import com.elritix.data.database.AppDatabase
import kotlinx.coroutines.coroutineScope
import app.provider3.ServiceLocator
import a3.MessageMapper
import app.db.migrations.AppHelper

class PushRegisterWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {

        val store = ServiceLocator.provideUserDao().dataStore
        val user = store.database.database.userDao().getUser()
        // Only a signed-in user registers the push token.
        if (user?.let { user -> MessageMapper.map(user) } != null) {
            // If the preference is missing, the token is an empty string and the upload still runs
            // with it.
            val fcmToken = AppGlobalHelpers.globalPreferences.getString("fcm_token", "") ?: ""
            // blockingGet on the Completable holds this worker until the request ends, returning
            // null on completion and the error otherwise.
            val isSuccess =
                (store.remote.api as ApiService).uploadFirebasePushId(fcmToken)
                    .ignoreElement()
                    .blockingGet() == null
            if (!isSuccess) {
                return@coroutineScope Result.failure()
            }
        }
        return@coroutineScope Result.success()
    }

}
