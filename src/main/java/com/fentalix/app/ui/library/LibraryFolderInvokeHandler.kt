/*
 * Handles a tap on a recommended book in the library. It builds pager info from the
 * recommendation's books, registers it under the recommendation id, opens the reader at the tapped
 * book and records the click.
 */
package com.fentalix.app.ui.library

import com.fentalix.app.ui.bookdetail.register
import com.xm.analytics.SensorsAnalytics
import app.navigation.MessageHelper
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.Recommend
import app.provider3.ServiceLocator

class LibraryFolderInvokeHandler(
    val fragment: LibraryFragment,
    val position: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val book = p1 as Book
        val recommend = p2 as Recommend
        val bookIdText = book.id.toString()
        val books: List<Book> = recommend.data as List<Book>
        val recommendId = recommend.id
        val topBooks = ArrayList<BookDetailTopBook>(books.size)
        for (item in books) {
            // A book without a cover contributes an empty string, so the pager list keeps one
            // entry per recommended book, in the same order.
            topBooks.add(
                BookDetailTopBook(
                    item.cover?.vert ?: "",
                    item.id,
                    item.totalPv
                )
            )
        }
        this.fragment.viewPagerInfo = BookDetailViewPagerInfo(bookIdText, topBooks)
        register(recommendId.toString(), this.fragment.viewPagerInfo)
        MessageHelper.openReader(
            this.fragment.requireContext(),
            book.id,
            0,
            "library"
        )
        // The same position fills both position arguments of the click event.
        SensorsAnalytics.trackItemClick(
            this.position,
            this.position,
            recommendId.toString(),
            "library",
            null,
            book.id.toString(),
            null,
            null,
            null,
            ServiceLocator.getAppVersion(),
            book.traceId,
        )
        return Unit
    }
}
