package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import app.provider3.ServiceLocator
import com.elritix.data.network.request.SavePreferModel
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Saves the class ids checked on the reading-preference screen ("extra_prefers") with `v1/recommend.saveUserPref`.
 */
class SaveUserPrefersWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val ids = inputData.getIntArray("extra_prefers") ?: IntArray(0)
        val section = ServiceLocator.provideTaskRepository().coreStore.preferences.getSection()
        val api = RepositoryProvider.provideServerApi() as ApiService
        val error = api.saveUserPreference(SavePreferModel(ids, section)).ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
