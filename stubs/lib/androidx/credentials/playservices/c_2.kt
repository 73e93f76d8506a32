// Stand-in for Firebase Remote Config's realtime connection step (no registry serves Remote Config): once the installation token
// and id tasks end, it opens the realtime connection, or fails with the error of the task that failed.
package androidx.credentials.playservices

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import java.net.HttpURLConnection
import remoteconfig.RealtimeConnection

class c_2(
    private val connection: RealtimeConnection,
    private val kind: Int,
    private val tokenTask: Task<InstallationTokenResult>,
    private val idTask: Task<String>
) : Continuation<List<Task<*>>, Task<HttpURLConnection>> {
    override fun then(task: Task<List<Task<*>>>): Task<HttpURLConnection> {
        if (!tokenTask.isSuccessful) {
            return Tasks.forException(FirebaseRemoteConfigClientException(
                "Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.exception))
        }
        if (!idTask.isSuccessful) {
            return Tasks.forException(FirebaseRemoteConfigClientException(
                "Firebase Installations failed to get installation ID for config update listener connection.", idTask.exception))
        }
        return Tasks.forResult(connection.openConnection(idTask.result, tokenTask.result.token))
    }
}
