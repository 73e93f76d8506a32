/*
 * Uploads the preference tags cached in MMKV under "prefers_list" to the server, then clears the
 * local cache. doWork parses the cached JSON with a Moshi instance taken from the preference
 * store's dispatcher chain, copies each item through PrefersList back into PrefersItemModel, and
 * sends them in a PrefersModel through savePreferences. The Rx chain runs synchronously, and its
 * error outcome decides between success, retry and failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.MiscHelpers
import com.elritix.data.MappingFunction
import callbacks.ErrorMapping
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.preference.network.model.PrefersItemModel
import com.elritix.data.preference.network.model.PrefersModel
import com.fentalix.app.FunctionAdapter
import app.ad.lazy.LazyAdContainer
import app.reflect.JsonUtil
import kotlinx.coroutines.coroutineScope
import app.prefs.PrefersList
import app.provider3.ServiceLocator
import app.network.preference.PreferenceApi
import app.network.preference.ServiceCallbackWrapper
import app.network.rx.ErrorResolver
import app.support.Dispatcher

class AsyncUserPreferenceWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val preferenceStore = ServiceLocator.providePreferenceStore()
        val userDao = ServiceLocator.provideUserDao()
        val dispatcher = preferenceStore.dispatcher as Dispatcher
        val second = dispatcher.second as Dispatcher
        val firstValue = second.first
        // A missing key gives the empty default, and the elvis turns a null decode into an empty
        // string, so both cases skip parsing.
        val json = MMKV.defaultMMKV().decodeString("prefers_list", "") ?: ""
        val list =
            if (json.isBlank()) {
                emptyList()
            } else {
                val moshi = (second.second as LazyAdContainer).lazyAdView.value as Moshi
                val adapter: JsonAdapter<List<PrefersItemModel>> =
                    moshi.adapter(
                        MiscHelpers.parameterizedType(
                            MutableList::class.java,
                            PrefersItemModel::class.java
                        ),
                        JsonUtil.noAnnotations,
                        null
                    )
                // fromJson can return null for a JSON null literal, which falls back to an empty
                // list here.
                val parsed = adapter.fromJson(json)
                parsed ?: emptyList()
            }
        val map =
            list.map { PrefersList(tagValue = it.tagValue, tagType = it.tagType) }
        // When the cache is empty or parses to no items, nothing is sent and the worker succeeds
        // at once.
        if (map.isNotEmpty()) {
            val currentUserId = userDao.dataStore.userId()
            val callbackWrapper = dispatcher.first as ServiceCallbackWrapper
            val api = callbackWrapper.target as PreferenceApi
            val items = map.map { PrefersItemModel(it.tagValue, it.tagType) }
            val model = PrefersModel(1, currentUserId, items)
            val call = api.savePreferences(model)
            val mapped =
                call.map(FunctionAdapter(MappingFunction(21), 9))
            val handler = ErrorResolver.moshi
            val single =
                mapped.onErrorResumeNext(FunctionAdapter(ErrorMapping(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Any?>>)
            // Clear the locally cached preferences once they are uploaded
            val saved =
                single.doOnSuccess({ preferenceStore.savePrefers(emptyList()) })
            // Completable.blockingGet blocks until the chain ends and returns the Throwable on
            // error or null on completion, so a non-null obj means the upload failed and the cache
            // was not cleared.
            val obj = io.reactivex.Completable.fromSingle(saved).blockingGet()
            if (obj != null) {
                // With a runAttemptCount of 0, 1 or 2 the work is retried; from 3 on it stops with
                // failure.
                if (runAttemptCount >= 3) {
                    return@coroutineScope Result.failure()
                }
                return@coroutineScope Result.retry()
            }
        }
        Result.success()
    }
}
