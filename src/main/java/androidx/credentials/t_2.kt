// The app's link check that callers reach under this name.
package androidx.credentials

import android.net.Uri

object t_2 {
    /** Whether the text is a link the router can open: one with a scheme. */
    @JvmStatic
    fun m(url: String): Boolean = url.isNotBlank() && Uri.parse(url.trim()).scheme != null
}
