package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.provider3.ServiceLocator
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Enqueued once a share dialog has opened (mission, book detail, chapter end, me): completes the share benefit.
 */
class FinishBenefitsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Signed-out users have no benefits to finish.
        if (ServiceLocator.getUserId() <= 0) return@coroutineScope Result.success()
        val error = RepositoryProvider.provideBenefitsRepository().finishBenefits().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
