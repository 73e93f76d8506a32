// Stand-in for Firebase Remote Config's realtime connection step (no registry serves Remote Config): once the installation token
// and id tasks end, it opens the realtime connection, or fails with the error of the task that failed. Its second form (kind 10)
// tells a rollouts-state subscriber the rollouts state of the activated configuration once its task succeeds.
package androidx.credentials.playservices

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.RemoteConfigComponent
import config.ConfigContainer
import java.net.HttpURLConnection
import remoteconfig.RealtimeConnection
import rollouts.RolloutsStateSubscriber

class RemoteConfigTaskStep private constructor(
    private val owner: Any,
    private val kind: Int,
    private val firstTask: Task<*>,
    private val other: Any
) : Continuation<List<Task<*>>, Task<HttpURLConnection>>, OnCompleteListener<ConfigContainer> {
    constructor(connection: RealtimeConnection, kind: Int, tokenTask: Task<InstallationTokenResult>, idTask: Task<String>) :
        this(connection as Any, kind, tokenTask, idTask)

    constructor(subscriptions: RemoteConfigComponent.Subscriptions, kind: Int, task: Task<ConfigContainer>, listener: RolloutsStateSubscriber) :
        this(subscriptions as Any, kind, task, listener)

    private val connection get() = owner as RealtimeConnection
    @Suppress("UNCHECKED_CAST")
    private val tokenTask get() = firstTask as Task<InstallationTokenResult>
    @Suppress("UNCHECKED_CAST")
    private val idTask get() = other as Task<String>

    override fun onComplete(task: Task<ConfigContainer>) {
        val subscriptions = owner as RemoteConfigComponent.Subscriptions
        val container = if (task.isSuccessful) task.result else null
        if (container != null) {
            val state = subscriptions.rolloutsOf(container)
            subscriptions.executor.execute { (other as RolloutsStateSubscriber).onRolloutsStateChanged(state) }
        }
    }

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
