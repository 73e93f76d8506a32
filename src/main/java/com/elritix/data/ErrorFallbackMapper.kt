package com.elritix.data

import app.book.entity.BookEntity
import io.reactivex.Single

/**
 * Falls back to a cached value when the source fails.
 *
 * @property value Cached value emitted on error; when null the error itself is emitted.
 */
class ErrorFallbackMapper(
    val value: BookEntity?,
    val id: Int,
) : Function1<Any?, Any?> {
    /**
     * arg must be a Throwable. When value is non-null, the error is replaced by that value and not
     * emitted.
     */
    override fun invoke(arg: Any?): Any? {
        val error = arg as Throwable
        val cached = value
        return if (cached != null) {
            Single.just(cached)
        } else {
            Single.error(error)
        }
    }
}
