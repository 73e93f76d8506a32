package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Reports an ad conversion (`v1/report.ad_convert`) with the pairs that AppWorkUtils.enqueueAdCovertReport put.
 */
class AdCovertWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Every pair goes up as a string; "isEmptyReport" only marks a report with no pairs.
        val params = mutableMapOf<String, String>()
        inputData.keyValueMap.forEach { (key, value) ->
            if (key != "isEmptyReport" && value != null) params[key] = value.toString()
        }
        val api = RepositoryProvider.provideServerApi() as ApiService
        val error = api.reportAdConvert(params).blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
