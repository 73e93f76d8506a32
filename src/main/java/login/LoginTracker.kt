package login

import android.content.Context
import com.xm.analytics.SensorsAnalytics

/** Analytics of sign-in steps. */
object LoginTracker {
    /** Reports that this device registered as a guest. */
    @JvmStatic
    fun onAutoRegistered(context: Context) {
        SensorsAnalytics.trackRegister("guest")
    }
}
