// Stand-in for the analytics connector (Firebase analytics interop is served by no registry here): logs one event
// with its parameters, origin and name.
package analyticsconnector

import android.os.Bundle

interface AnalyticsBridge {
    fun logEvent(params: Bundle, origin: String, name: String)
}
