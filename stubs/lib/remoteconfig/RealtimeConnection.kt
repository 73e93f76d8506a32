// Stand-in for Firebase Remote Config's realtime config-update connection, which no registry serves: the retry state a stream
// attempt reads and writes. A retry runs the [retryAction] it is given; the stream listener reads the update stream to its end.
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

class RealtimeConnection(@JvmField val metadata: ConfigMetadata, private val retryAction: Runnable) {
    @JvmField
    var requestInFlight = false

    @JvmField
    var retriesRemaining = 8

    @JvmField
    var lastError: FirebaseRemoteConfigException? = null

    private var nextRetry: Date? = null

    class StreamListener(private val connection: HttpURLConnection) {
        fun listen() {
            connection.inputStream.use { it.readBytes() }
        }
    }

    fun createStreamListener(connection: HttpURLConnection) = StreamListener(connection)

    fun scheduleRetry(now: Date) {
        nextRetry = Date(now.time + 1000L * (9 - retriesRemaining))
    }

    fun notifyError(error: FirebaseRemoteConfigException) {
        lastError = error
    }

    fun retry() {
        if (retriesRemaining > 0) {
            retriesRemaining--
            retryAction.run()
        }
    }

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
