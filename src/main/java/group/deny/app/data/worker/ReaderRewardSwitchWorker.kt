/*
 * Fetches the system switch settings, maps them to a ReaderWelfareCenter and saves three of its
 * on/off flags to a preferences file, all as one blocking WorkManager job. The flags are written
 * only if the fetch and the mapping succeed; any error skips them and ends in Result.failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.core.content.edit
import androidx.room.util.SharedHelpers
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import com.facebook.appevents.internal.AppGlobalHelpers
import com.elritix.data.ActionDispatcher
import com.elritix.data.ModelMapper2
import kotlinx.coroutines.coroutineScope
import app.provider3.ServiceLocator
import app.model.ReaderWelfareCenter
import app.network.rx.ErrorResolver

/**
 * Preference keys that applySwitches writes the boolean flags under; any code that reads these
 * settings must use the same strings.
 */
private const val READER_REWARD_SWITCH = "reader_reward_switch"
private const val READER_SIMILAR_SWITCH = "reader_similar_switch"
private const val READER_ADS_SWITCH = "reader_ads_switch"

class ReaderRewardSwitchWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val source = (ServiceLocator.provideLocalStore().coreStore.remote.api as ApiService)
            .getSystemSwitch()
        // Read for its side effect only.
        ErrorResolver.moshi
        val errorMapper = SharedHelpers.resolvedErrorResume(source)
        // A request error is replaced by the Single that errorMapper builds for it, so it then
        // goes through the same map and error handling as any other outcome.
        val result = source
            .onErrorResumeNext { e: Throwable -> @Suppress("UNCHECKED_CAST") (errorMapper(e) as io.reactivex.Single<com.elritix.data.network.model.ReaderWelfareCenterModel>) }
            .map(ActionDispatcher(22, ModelMapper2(10)))
            .doOnSuccess { t ->
                applySwitches(t as ReaderWelfareCenter)
            }
            .ignoreElement()
            .blockingGet()
        return@coroutineScope if (result == null) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    private fun applySwitches(c3: ReaderWelfareCenter) {
        // Each edit block applies its own change, so the three flags are saved one by one rather
        // than as a single update.
        AppGlobalHelpers.globalPreferences2.edit { putBoolean(READER_REWARD_SWITCH, c3.welfareCenter.isOpen) }
        AppGlobalHelpers.globalPreferences2.edit { putBoolean(READER_SIMILAR_SWITCH, c3.similarBookPupop.isOpen) }
        AppGlobalHelpers.globalPreferences2.edit { putBoolean(READER_ADS_SWITCH, c3.adsTipsPopup.isOpen) }
    }
}
