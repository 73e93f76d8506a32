// Stand-in for the Google Mobile Ads SDK's event logger (ad services are not rebuilt): the event's parameters go to the
// Android log; nothing is sent and the completion callback is not run.
package adsclient

import android.content.Context
import android.os.Bundle
import android.util.Log

class EventLogger {
    companion object {
        @JvmStatic
        fun log(context: Context?, sdkVersion: String, params: Bundle, callback: Any?) {
            Log.d("Ads", "$sdkVersion " + params.keySet().joinToString { "$it=${params.getString(it)}" })
        }
    }
}
