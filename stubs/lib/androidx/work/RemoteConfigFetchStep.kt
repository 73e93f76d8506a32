// Stand-in for Firebase Remote Config's fetch step (no registry serves the library): once the installation id and token tasks
// end, it fetches through the handler, or fails with the error of the task that failed.
package androidx.work

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import java.util.Date
import remoteconfig.FetchHandler
import remoteconfig.FetchOutcome

class RemoteConfigFetchStep(
    private val handler: FetchHandler,
    private val idTask: Task<String>,
    private val tokenTask: Task<InstallationTokenResult>,
    private val now: Date,
    private val customHeaders: Map<*, *>
) : Continuation<Void, Task<FetchOutcome>> {
    override fun then(task: Task<Void>): Task<FetchOutcome> {
        if (!idTask.isSuccessful) {
            return Tasks.forException(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.exception))
        }
        if (!tokenTask.isSuccessful) {
            return Tasks.forException(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.exception))
        }
        return handler.fetchFromBackend(idTask.result, tokenTask.result.token, now, customHeaders)
    }
}
