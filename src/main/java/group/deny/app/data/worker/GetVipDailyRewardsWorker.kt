package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.network.ApiService
import app.provider3.ServiceLocator
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Picks the VIP daily premium (`v1/vip.pick_daily_premium`) and records the day, so MainActivity asks once a day.
 * "OUTPUT_STR" ("reward premium") is the title MainActivity shows in the rewards dialog.
 */
class GetVipDailyRewardsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val api = RepositoryProvider.provideServerApi() as ApiService
        val model = try {
            api.pickDailyPremium().blockingGet()
        } catch (e: Exception) {
            return@coroutineScope Result.failure()
        }
        ServiceLocator.provideTaskRepository().saveVipRewardsTime()
        Result.success(workDataOf("OUTPUT_STR" to "${model.reward} ${model.premiumName}"))
    }
}
