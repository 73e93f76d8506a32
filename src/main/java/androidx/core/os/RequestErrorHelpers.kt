// The app's request-error helpers that callers reach under this name.
package androidx.core.os

import app.network.rx.ErrorResolver

object RequestErrorHelpers {
    /** The resolved error code of a request failure. */
    @JvmStatic
    fun requireErrorCode(error: Throwable?, name: String, cause: Throwable?): Int =
        ErrorResolver.resolveError(cause ?: throw NullPointerException("$name must not be null")).code

    /** The resolved error text of a request failure. */
    @JvmStatic
    fun errorDescription(error: Throwable, name: String): String = ErrorResolver.resolveError(error).desc
}
