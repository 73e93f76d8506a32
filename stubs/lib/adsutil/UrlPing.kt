// Stand-in for the Google Mobile Ads SDK's URL ping task (ad services are not rebuilt): a GET of the address with the user agent;
// the answer is read and dropped, and a failure is written to the log.
package adsutil

import android.content.Context
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UrlPing(
    private val context: Context,
    private val userAgent: String?,
    private val url: String?,
    private val headers: Map<String, String>?
) {
    fun zzb() {
        val address = url ?: return
        try {
            val connection = URL(address).openConnection() as HttpURLConnection
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent)
            headers?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            connection.responseCode
            connection.disconnect()
        } catch (e: IOException) {
            Log.w("UrlPing", "Error while pinging URL: $address", e)
        }
    }
}
