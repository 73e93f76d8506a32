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
 * The second form of the VIP daily premium (`v1/vip.pick_daily_premium2`). "OUTPUT_STR" is "reward,desc,premium",
 * the comma form that the rewards dialog splits; a reward of "0" shows nothing.
 */
class GetVipDailyRewardsWorkerFox(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val api = RepositoryProvider.provideServerApi() as ApiService
        val model = try {
            api.pickDailyPremiumV2().blockingGet()
        } catch (e: Exception) {
            return@coroutineScope Result.failure()
        }
        ServiceLocator.provideTaskRepository().saveVipRewardsTime()
        Result.success(workDataOf("OUTPUT_STR" to "${model.reward},${model.desc},${model.premiumName}"))
    }
}
