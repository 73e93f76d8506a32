/*
 * Maps a worker's loaded result according to operation. Operations 0 and 1 format daily or VIP
 * daily rewards into OUTPUT_STR Data stored in the holder ref, and any other value passes a user
 * preference to AsyncUserPreferenceWorker.
 */
package group.deny.app.data.worker

import androidx.work.Data
import androidx.work.workDataOf
import kotlin.jvm.internal.Ref
import app.model.DailyRewards
import model.UserPreference
import app.model.VipDailyRewards
import preference.PreferenceScope

internal class WorkerResultMapper(
    private val holder: Any,
    private val operation: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (operation) {
            0 -> {
                val msg = arg as DailyRewards

                (holder as Ref.ObjectRef<Data>).element = workDataOf(
                    "OUTPUT_STR" to "${msg.reward} ${msg.premiumName}"
                )
                return Unit
            }
            1 -> {
                val msg = arg as VipDailyRewards

                (holder as Ref.ObjectRef<Data>).element = workDataOf(
                    "OUTPUT_STR" to "${msg.reward},${msg.days},${msg.premiumName}"
                )
                return Unit
            }
            else -> return AsyncUserPreferenceWorker.onPreferenceLoaded(
                holder as PreferenceScope,
                arg as UserPreference
            )
        }
    }
}
