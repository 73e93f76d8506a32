// Stand-in for the LINE SDK's URI helper (no registry serves the LINE SDK): a base address with path segments appended.
package uri

import android.net.Uri

object UriHelper {
    @JvmStatic
    fun build(base: Uri, vararg segments: String): Uri {
        val builder = base.buildUpon()
        for (segment in segments) builder.appendEncodedPath(segment)
        return builder.build()
    }
}
