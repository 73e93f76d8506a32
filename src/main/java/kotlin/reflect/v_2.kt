// The app's request-error helper that callers reach under this name.
package kotlin.reflect

import app.network.rx.ErrorResolver
import com.elritix.common.exception.ResolvedErrorException

object v_2 {
    /** The failure as the app's resolved error, with its code and desc. */
    @JvmStatic
    fun b0(error: Throwable): ResolvedErrorException = ErrorResolver.resolveError(error)
}
