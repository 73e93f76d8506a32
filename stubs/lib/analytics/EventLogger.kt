// Stand-in for the crash reporter's analytics event logger (Firebase analytics interop is served by no registry here):
// takes one event's parameters.
package analytics

import android.os.Bundle

interface EventLogger {
    fun logEvent(bundle: Bundle)
}
