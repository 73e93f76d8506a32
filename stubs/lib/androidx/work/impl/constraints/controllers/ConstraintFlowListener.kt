// Stand-in for WorkManager's constraint listener (the listener ConstraintController.track registers, work-runtime 2.9; the
// served 2.8.1 has none): controller [a] and the flow's producer [b], which each new constraints state is sent to.
package androidx.work.impl.constraints.controllers

import androidx.work.impl.constraints.WorkConstraintsState
import kotlinx.coroutines.channels.ProducerScope

class ConstraintFlowListener(@JvmField val a: Check, @JvmField val b: ProducerScope<WorkConstraintsState>) {
    /** A constraint controller's test: e says whether a tracked value keeps the work constrained, d gives the stop reason. */
    abstract class Check {
        abstract fun e(value: Any?): Boolean

        abstract fun d(): Int
    }
}
