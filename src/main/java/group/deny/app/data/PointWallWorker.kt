package group.deny.app.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Loads the point-wall positions (`v1/wz/points_tj/list`) after login and after a language change.
 */
class PointWallWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val api = RepositoryProvider.provideServerApi() as ApiService
        val error = api.getPointWallList().ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
