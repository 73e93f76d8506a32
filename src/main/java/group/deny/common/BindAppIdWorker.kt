package group.deny.common

import android.content.Context
import androidx.room.util.e_2
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.o_2
import androidx.work.p_2
import com.elritix.data.MappingFunction
import com.elritix.data.RxFunctionAdapter
import group.deny.fentalix.common.config.AppIdProvider
import handlers.ResponseHandler
import app.provider3.ServiceLocator
import io.reactivex.internal.operators.completable.c_2
import io.reactivex.internal.operators.single.f_2
import kotlinx.coroutines.coroutineScope
import app.network.ApiService

class BindAppIdWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext,params){
    /**
     * Both stored values are read from preferences on every run. Nothing is sent until both are
     * non-blank.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            val taskRepository =ServiceLocator.provideTaskRepository()
            val distinctId = taskRepository.coreStore.preferences.getString("distinct_id", "")
            val channel = taskRepository.coreStore.preferences.getString("sensors_channel", "")
            // A blank distinct id or channel means there is nothing to bind yet, so no request is
            // made.
            if (distinctId.isBlank() || channel.isBlank()){
                p_2()
            }else {
                // A null app id is sent as an empty string rather than skipping the call.
                val appId = AppIdProvider.getAppId(appContext)
                val response = (taskRepository.coreStore.remoteSource.api as ApiService).bindChannel(
                    appId ?: "",
                    "",
                    distinctId,
                    channel ?: ""
                )
                val errorHandler = e_2.t(response)
                val handled = f_2(response, ResponseHandler(errorHandler, 25), 1)
                val mapped = f_2(handled, RxFunctionAdapter(MappingFunction(6), 5), 2)
                // The result depends only on whether this blocking read of the mapped chain
                // returns non-null.
                if (c_2(mapped, 2).b() != null) {
                    o_2()
                } else {
                    Result.a()
                }
            }
        }
    }
}
