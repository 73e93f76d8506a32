package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.preference.PreferenceApi
import app.network.preference.ServiceCallbackWrapper
import app.provider3.ServiceLocator
import app.support.Dispatcher
import com.elritix.data.preference.network.model.ReadPrefersModel
import kotlinx.coroutines.coroutineScope

/**
 * Saves the class ids checked on the reading-preference screen ("extra_prefers") with `v1/user.read_prefer_save`, the
 * save of the `v1/user.read_prefer_list` that the screen shows.
 */
class SaveUserPrefersWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val ids = inputData.getIntArray("extra_prefers") ?: IntArray(0)
        val api = ((ServiceLocator.providePreferenceStore().dispatcher as Dispatcher).first as ServiceCallbackWrapper).target as PreferenceApi
        val error = api.saveReadPrefers(ReadPrefersModel(ids)).ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
