/*
 * Runs the config fetch as background work and maps its outcome onto the work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.provider3.ServiceLocator
import kotlinx.coroutines.coroutineScope

/**
 * Refreshes the app configuration (`AppConfigRepository.fetchAppConfig`) after start, login and guest registration.
 */
class AppConfigWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // ignoreElement drops the fetched config, so blockingGet only waits for completion and
        // returns the error, or null on success.
        val error = ServiceLocator.provideTaskRepository().fetchAppConfig().ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
