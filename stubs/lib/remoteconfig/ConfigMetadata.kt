// Stand-in for Firebase Remote Config's fetch metadata (the internal metadata client), which no registry serves: the last fetch
// status and time in the preferences it is given, and the fetch and realtime back-offs (failure count and end time).
package remoteconfig

import android.content.SharedPreferences
import java.util.Date

class ConfigMetadata(@JvmField val preferences: SharedPreferences) {
    /** Guards reads and writes of the fetch status and time. */
    @JvmField
    val lock = Any()

    class BackoffMetadata(@JvmField val numFailedFetches: Int, @JvmField val backoffEndTime: Date)

    fun getBackoffMetadata(): BackoffMetadata = BackoffMetadata(
        preferences.getInt("num_failed_fetches", 0),
        Date(preferences.getLong("backoff_end_time_in_millis", -1L))
    )

    fun getRealtimeBackoffMetadata(): BackoffMetadata = BackoffMetadata(
        preferences.getInt("num_failed_realtime_streams", 0),
        Date(preferences.getLong("realtime_backoff_end_time_in_millis", -1L))
    )

    fun setRealtimeBackoff(numFailedStreams: Int, backoffEnd: Date) {
        preferences.edit().putInt("num_failed_realtime_streams", numFailedStreams)
            .putLong("realtime_backoff_end_time_in_millis", backoffEnd.time).apply()
    }

    companion object {
        @JvmField
        val NEVER_FETCHED = Date(-1L)

        @JvmField
        val NO_BACKOFF_TIME = Date(-1L)
    }
}
