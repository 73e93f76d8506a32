package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.provider3.ServiceLocator
import kotlinx.coroutines.coroutineScope

/**
 * Refreshes the splash activity operation that SplashActivity shows on the next start (cached per language and
 * user under "<lang>:act_splash:<userId>").
 */
class SplashActWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = ServiceLocator.provideBookRepository().requestSplashAct().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
