/*
 * Sends one new-user recommendation request in the background for the section stored in the
 * preferences. The work succeeds or fails on that request alone, and the recommendations it
 * returns are not kept here.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import app.provider3.ServiceLocator
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Asks for the new-user recommendations of the current section (`v1/recommend.newUserIndex`, is_new_user = 1).
 */
class NewUserRecommendWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val section = ServiceLocator.provideTaskRepository().coreStore.preferences.getSection()
        val api = RepositoryProvider.provideServerApi() as ApiService
        // ignoreElement discards the reply body, so blockingGet yields only the request's error,
        // or null when it completed.
        val error = api.getNewUserRecommend(section, 1).ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
