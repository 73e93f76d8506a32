// Stand-in for Firebase Remote Config's realtime config-update client (no registry serves Remote Config): the executor and
// installations client a stream attempt starts from, and the retry state it reads and writes. A connection goes to the realtime
// address it is given; a retry runs [retryAction] once the back-off has passed.
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class RealtimeConnection(
    @JvmField val metadata: ConfigMetadata,
    @JvmField val executor: ScheduledExecutorService,
    @JvmField val installations: Any,
    private val realtimeUrl: URL,
    private val retryAction: Runnable
) {
    @JvmField
    var requestInFlight = false

    @JvmField
    var retriesRemaining = 8

    @JvmField
    var lastError: FirebaseRemoteConfigException? = null

    class StreamListener(private val connection: HttpURLConnection) {
        fun listen() {
            connection.inputStream.use { it.readBytes() }
        }
    }

    fun createStreamListener(connection: HttpURLConnection) = StreamListener(connection)

    /** A stream may start while none is open and retries are left. */
    @Synchronized
    fun canFetch(): Boolean = !requestInFlight && retriesRemaining > 0

    fun openConnection(installationId: String, token: String): HttpURLConnection {
        val connection = realtimeUrl.openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token)
        connection.setRequestProperty("X-Goog-Installation-Id", installationId)
        return connection
    }

    /** Counts a failed stream and moves the realtime back-off end: one more minute for each failure. */
    fun scheduleRetry(now: Date) {
        val failures = metadata.getRealtimeBackoffMetadata().numFailedFetches + 1
        metadata.setRealtimeBackoff(failures, Date(now.time + TimeUnit.MINUTES.toMillis(failures.toLong())))
    }

    fun notifyError(error: FirebaseRemoteConfigException) {
        lastError = error
    }

    /** Runs [retryAction] once the realtime back-off has passed, while retries are left. */
    @Synchronized
    fun retryLater() {
        if (retriesRemaining <= 0) return
        retriesRemaining--
        val wait = metadata.getRealtimeBackoffMetadata().backoffEndTime.time - System.currentTimeMillis()
        executor.schedule(retryAction, maxOf(wait, 0L), TimeUnit.MILLISECONDS)
    }

    fun retry() = retryLater()

    companion object {
        @JvmStatic
        fun closeConnection(connection: HttpURLConnection?) {
            connection?.disconnect()
        }

        @JvmStatic
        fun isRetryableStatus(code: Int): Boolean = code == 408 || code == 429 || code == 502 || code == 503 || code == 504

        @JvmStatic
        fun readErrorMessage(stream: InputStream?): String =
            stream?.bufferedReader()?.use { it.readText() } ?: "Unable to connect to the server."
    }
}
