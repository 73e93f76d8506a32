/*
 * Reports a book click to the server. Each input data entry becomes a request parameter, then
 * timestamp and auth_token are added and the map is sent through reportBookClick on the shelf
 * repository's remote ApiService, blocking until the call returns.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import com.facebook.appevents.ReaderAndHashHelpers
import group.deny.fentalix.common.config.AppConfig
import kotlinx.coroutines.coroutineScope
import app.provider3.ServiceLocator

/**
 * 书籍点击
 */
class BookClickWorker(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {

    private var timestamp: Long = System.currentTimeMillis() / 1000
    private var authToken: String = ""

    override suspend fun doWork(): Result = coroutineScope {
        val map = mutableMapOf<String, String>().apply {
            // Every input value must be a String, since any other type makes the cast throw.
            inputData.keyValueMap.onEach {
                put(it.key, it.value as String)
            }
        }
        val store = ServiceLocator.provideShelfRepository()
        timestamp = System.currentTimeMillis()
        // The token is getMD5 of AppConfig.gaid, a fixed string and the same timestamp sent with
        // it, so both must come from one reading.
        authToken = ReaderAndHashHelpers.getMD5("${AppConfig.gaid}wghxlb2p${timestamp}")
        // These keys are put after the input entries, so they replace any input values with the
        // same names.
        map["timestamp"] = timestamp.toString()
        map["auth_token"] = authToken

        val second = store.store.remote
        val api = second.api as ApiService
        val single = api.reportBookClick(map)
        val subscribe = single.blockingGet()
        if (subscribe != null) {
            return@coroutineScope Result.failure()
        } else {
            return@coroutineScope Result.success()
        }
    }
}
