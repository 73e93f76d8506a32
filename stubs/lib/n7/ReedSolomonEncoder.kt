// Stand-in for WorkManager's work launcher (WorkLauncher, added in work-runtime 2.9; the served 2.8.1 has none): stops the work
// of a start/stop token with a WorkInfo stop reason.
package n7

import androidx.work.impl.StartStopToken

interface ReedSolomonEncoder {
    fun dispatch(token: StartStopToken, reason: Int)
}
