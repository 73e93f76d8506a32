package com.elritix.data

import app.model.Book
import app.model.BookAndExtension
import app.model.BookExtension
import entitymapper.toEntity

/**
 * The reader's steps on a loaded book of [bookId]. Kind 4 writes the book to the book table and
 * pairs it with the user's library row of it (reading place, auto-subscribe); a book not in the
 * library gets an empty one.
 */
class BookFunctions(
    private val bookId: Int,
    private val kind: Int,
    private val repository: ChapterDataRepository,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        else -> {
            val book = value as Book
            val local = repository.store.local
            local.saveBook(book.toEntity())
            val row = local.getBookExtension(bookId)
            BookAndExtension(
                book,
                BookExtension(
                    bookId, row?.chapterId ?: 0, row?.chapterPosition ?: 0, row?.indexPosition ?: 0,
                    row?.chapterTitle ?: "", row?.readTime ?: 0L, row?.favorite ?: false,
                    row?.autoSubscribe ?: false, row?.uid, (row?.isGive ?: 0) > 0, row?.badgeText ?: "",
                    row?.badgeColor ?: "", row?.firstChapterId ?: 0, row?.bookType ?: 1
                )
            )
        }
    }
}
