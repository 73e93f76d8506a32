package group.deny.app.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import com.elritix.data.ModelMapper2
import com.fentalix.app.FentaLixApplication
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import model.NavigationInfo

/**
 * Loads the point-wall positions (`v1/wz/points_tj/list`) after login and after a language change, and stores them
 * on the application (navigator), where the rewards page reads its offer walls.
 */
class PointWallWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val api = RepositoryProvider.provideServerApi() as ApiService
        try {
            val list = api.getPointWallList().blockingGet()
            (applicationContext as FentaLixApplication).navigator = ModelMapper2(12).invoke(list) as NavigationInfo
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
