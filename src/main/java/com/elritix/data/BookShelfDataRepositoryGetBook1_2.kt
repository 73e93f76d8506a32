/*
 * Fallback for a failed book lookup. If a book entity was captured at construction, the error is
 * dropped and that entity is emitted; otherwise the same throwable is emitted again.
 */
package com.elritix.data

import app.book.entity.BookEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal class BookShelfDataRepositoryGetBook1_2(private val book: BookEntity?) :
    (Throwable) -> SingleSource<out BookEntity> {
    override fun invoke(it: Throwable): SingleSource<out BookEntity> {
        return if (book != null) Single.just(book) else Single.error<BookEntity>(it)
    }
}
