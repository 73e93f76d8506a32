// Stand-in for the analytics connector's event listener (Firebase analytics interop is served by no registry here): hears one
// logged event, its parameters and its name.
package analytics

import android.os.Bundle

interface EventListener {
    fun onEvent(params: Bundle, name: String)
}
