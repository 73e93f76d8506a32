/*
 * Sends the tag ids given in the work input under the key "data" to the server as the user's
 * chosen sub-class options, blocking until the request completes.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import com.elritix.data.network.request.SavePersonalizedSubClassModel
import kotlinx.coroutines.coroutineScope
import app.provider3.ServiceLocator
import app.network.rx.ErrorResolver

class SavePersonalizedSelectTagWorker(appContext: Context,params: WorkerParameters) :
    CoroutineWorker(appContext,params) {
    override suspend fun doWork(): Result = coroutineScope {
        val coreRepository= ServiceLocator.provideBookmarkStore()
        // getIntArray returns null when the key is absent, and in that case the job returns
        // success at once without sending a request.
        val array = inputData.getIntArray("data")
        val arr=array?.toList()
        val result = if(arr!=null){
            val store = coreRepository.coreStore
            val userId = store.getUserId()
            val request = (store.remote.api as ApiService)
                .saveSubClassOptions(SavePersonalizedSubClassModel(userId, arr))
            // Read for its side effect only.
            ErrorResolver.moshi
            // Errors are rethrown through ErrorResolver.resolveError. blockingGet returns that
            // resolved error instead of throwing it, which leads to Result.failure.
            request.onErrorResumeNext { e: Throwable -> io.reactivex.Completable.error(ErrorResolver.resolveError(e)) }
                .blockingGet()
        }else{
            return@coroutineScope Result.success()
        }
        if (result == null) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
