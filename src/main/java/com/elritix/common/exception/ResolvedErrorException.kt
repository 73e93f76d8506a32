package com.elritix.common.exception

/**
 * An error reduced to the service's code and description; httpCode is the HTTP status, or the
 * code itself when there was no HTTP response.
 */
class ResolvedErrorException(
    val code: Int,
    val desc: String,
    val httpCode: Int = code,
    cause: Throwable? = null,
) : Exception(desc, cause)
