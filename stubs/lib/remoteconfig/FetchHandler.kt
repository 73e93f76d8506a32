// Stand-in for Firebase Remote Config's fetch handler, which no registry serves: the executor, installations client and
// metadata a fetch reads. No Remote Config backend can be had here, so a fetch that reaches the backend fails with a client error.
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import java.util.Date
import java.util.concurrent.Executor

class FetchHandler(
    @JvmField val executor: Executor,
    @JvmField val installationsApi: Any,
    @JvmField val metadataClient: ConfigMetadata
) {
    fun fetchFromBackend(installationId: String?, token: String?, now: Date, customHeaders: Map<*, *>): Task<FetchOutcome> =
        Tasks.forException(FirebaseRemoteConfigClientException("No Remote Config backend for installation $installationId", null))
}
