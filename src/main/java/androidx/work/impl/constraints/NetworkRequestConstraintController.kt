/*
 * Decides whether a work item needs a network and supplies a flow of constraint states for it. The
 * flow comes from a callbackFlow whose body is handed to trackBlock along with this controller.
 * hasConstraint also guards isCurrentlyConstrained, which throws for any work with a network
 * constraint and returns false otherwise.
 */
package androidx.work.impl.constraints

import android.net.ConnectivityManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * [ConstraintController] for network constraints.
 */
class NetworkRequestConstraintController(a: ConnectivityManager) :
    ConstraintController {
    @JvmField
    val a: ConnectivityManager

    init {
        this.a = a
    }

    /**
     * True when a specific network request is set or the required network type is anything but
     * NOT_REQUIRED, so a spec that sets only a type such as CONNECTED still counts.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkRequest != null ||
            workSpec.constraints.requiredNetworkType != NetworkType.NOT_REQUIRED
    }

    override fun track(constraints: Constraints): Flow<ConstraintsState> {
        return callbackFlow { trackBlock(constraints, this@NetworkRequestConstraintController) }
    }

    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
        if (hasConstraint(workSpec)) {
            throw IllegalStateException(
                "isCurrentlyConstrained() must never be called on" +
                    "NetworkRequestConstraintController. isCurrentlyConstrained() is called only " +
                    "on older platforms where NetworkRequest isn't supported"
            )
        }
        return false
    }
}
