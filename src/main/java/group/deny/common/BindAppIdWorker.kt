/*
 * Reports the app id to the server as a WorkManager job, together with the stored distinct id and
 * sensors channel. If either stored value is blank, the work fails outright. Otherwise the report
 * is sent through an RxJava Single, and the job is retried if the call ends in an error.
 */
package group.deny.common

import android.content.Context
import androidx.room.util.SharedHelpers
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.data.MappingFunction
import com.fentalix.app.FunctionAdapter
import group.deny.fentalix.common.config.AppIdProvider
import app.provider3.ServiceLocator
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.coroutineScope
import app.network.ApiService

class BindAppIdWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext,params){
    override suspend fun doWork(): Result {
        return coroutineScope {
            val taskRepository =ServiceLocator.provideTaskRepository()
            val distinctId = taskRepository.coreStore.preferences.getString("distinct_id", "")
            val channel = taskRepository.coreStore.preferences.getString("sensors_channel", "")
            if (distinctId.isBlank() || channel.isBlank()){
                // Failure, unlike retry, stops WorkManager from scheduling this work again.
                Result.failure()
            }else {
                val appId = AppIdProvider.getAppId(appContext)
                val response = (taskRepository.coreStore.remoteSource.api as ApiService).reportAppId(
                    appId ?: "",
                    "",
                    distinctId,
                    channel ?: ""
                )
                val errorHandler = SharedHelpers.resolvedErrorResume(response)
                val handled = response.onErrorResumeNext(FunctionAdapter(errorHandler, 25))
                val mapped = handled.map(FunctionAdapter(MappingFunction(6), 5))
                // Completable.blockingGet blocks the worker until the call finishes. It returns
                // the error, or null on success, so any error that still reaches this point leads
                // to a retry.
                if (io.reactivex.Completable.fromSingle(mapped).blockingGet() != null) {
                    Result.retry()
                } else {
                    Result.success()
                }
            }
        }
    }
}
