package androidx.appcompat.app

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import app.mission.MissionFragment
import com.tapjoy.TJPlacement
import oa.CrashlyticsCore
import java.util.UUID

/**
 * App code the shrinker moved into this package: a step whose [kind] chooses what it does with
 * [target] and [value]. A target of the wrong type for its kind throws ClassCastException.
 */
class StepRunnable(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val value: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // Cancels the work with this id and the work that depends on it.
            3 -> CancelWorkRunnable.forId(value as UUID, target as WorkManagerImpl).run()
            17 -> (target as CrashlyticsCore).logException(value as Throwable)
            18 -> (target as CrashlyticsCore).setUserId(value as String)
            // The offerwall request succeeded: content the user waits for is shown at once.
            22 -> {
                val fragment = target as MissionFragment
                val placement = value as TJPlacement
                if (fragment.dialogPending && placement.isContentAvailable && placement.isContentReady) {
                    fragment.loadingDialog.dismiss()
                    placement.showContent()
                }
            }
        }
    }
}
