package ads

import android.util.Log

/**
 * Debug log of the ad code.
 */
object AdLogger {
    private const val TAG = "Ads"

    @JvmStatic
    fun d(message: String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, message)
    }
}
