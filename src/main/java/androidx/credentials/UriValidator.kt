package androidx.credentials

import android.net.Uri
import app.navigation.DeepLinkRouter

/** Tells a web page whether a link is one of the app's own screens (a route DeepLinkRouter opens). */
object UriValidator {
    @JvmStatic
    fun isValid(uri: String): Boolean {
        val path = Uri.parse(uri.trim()).path ?: return false
        return DeepLinkRouter().matchRoute(path).first
    }
}
