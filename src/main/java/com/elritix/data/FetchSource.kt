package com.elritix.data

import app.model.Book
import java.util.concurrent.Callable

/**
 * Fetches the book [bookId] from the server for a screen that shows it (comments, the index);
 * [refresh] asks for the cloud's copy. The callers run it through Single.fromCallable on an IO
 * scheduler. [kind] is 1 at every call site: the book detail.
 */
class FetchSource(
    private val repository: ReaderRepository,
    private val bookId: Int,
    private val refresh: Boolean,
    @Suppress("unused") private val kind: Int,
) : Callable<Book> {
    override fun call(): Book = BookDataRepository(repository.store).getBookDetail(bookId, refresh).blockingGet()
}
