package model

import app.network.rx.ErrorResolver

/**
 * An API error as the screens show it: the service's code and description.
 */
data class ApiError(val code: Int, val desc: String) {
    companion object {
        /** Resolves any Throwable to its code and description. */
        @JvmStatic
        fun from(error: Throwable): ApiError {
            val resolved = ErrorResolver.resolveError(error)
            return ApiError(resolved.code, resolved.desc)
        }
    }
}
