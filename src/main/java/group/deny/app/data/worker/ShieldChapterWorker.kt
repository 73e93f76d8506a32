package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.provider3.ServiceLocator
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Pulls the user's shielded chapters (`v1/complaint.user_shield_list`) into the cache the reader reads.
 */
class ShieldChapterWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // No signed-in user: there is no list to pull.
        if (ServiceLocator.getUserId() <= 0) return@coroutineScope Result.success()
        val error = RepositoryProvider.provideUserRepository().getUserShieldList().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
