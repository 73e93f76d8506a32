// Stand-in for the Google Mobile Ads SDK's client log (ad services are not rebuilt): messages go to the Android log.
package adsclient

import android.util.Log
import com.google.android.gms.internal.ads.zzguz

object ClientLog {
    @JvmField
    val handle = zzguz()

    @JvmStatic
    fun warn(message: String, error: Throwable?) {
        Log.w("Ads", message, error)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d("Ads", message)
    }
}
