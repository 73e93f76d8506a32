package com.fentalix.app.ui.home.discount

import callback.BookClickListener
import com.airbnb.epoxy.TypedEpoxyController
import epoxy.LoadMoreEndedItemModel_
import epoxy.LoadMoreFailedItemModel_
import epoxy.LoadMoreViewItemModel_
import model.Book
import recommend.BookMoreListItemModel_

/**
 * Every rebuild renders all of totalBooks plus at most one load-more footer.
 */
internal class DiscountController : TypedEpoxyController<List<Book>>() {

    private val totalBooks: MutableList<Book> = mutableListOf()
    var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    private var bookItemClickedListener: BookClickListener? = null

    fun setOnBookItemClickedListener(bookItemClickedListener: BookClickListener?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    fun setBooks(books: List<Book>) {
        // This replaces the whole list but leaves the load-more flags as they are.
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun addBooks(books: List<Book>) {
        totalBooks.addAll(books)
        // The flags are cleared before the rebuild, so the footer disappears once the new page is
        // shown.
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun hasBooks(): Boolean {
        return !totalBooks.isEmpty()
    }

    fun showLoadMore() {
        // The ended and failed flags are not cleared here, so either of them still wins over this
        // one.
        showLoadMore = true
        setData(totalBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    override fun buildModels(data: List<Book>) {
        for (book in data) {
            // Model ids come from bookId, so each book needs a distinct bookId for Epoxy's diffing
            // to stay stable.
            add(
                BookMoreListItemModel_().id("bookMoreListItem ${book.bookId}")
                    .book(book)
                    .listener {
                        // Only the bookId, as a string, is passed on. The other three arguments
                        // are always null.
                        bookItemClickedListener?.invoke(it.bookId.toString(), null, null, null)
                    },
            )
        }

        // Only one footer shows, in the order ended, failed, loading. If both showLoadMore and
        // showLoadMoreFailed are true, only the failed footer appears.
        if (showLoadMoreEnded) {
            add(
                LoadMoreEndedItemModel_()
                    .id("loadMoreEndedItem"),
            )
        } else if (showLoadMoreFailed) {
            add(
                LoadMoreFailedItemModel_()
                    .id("loadMoreFailedItem"),
            )
        } else if (showLoadMore) {
            add(
                LoadMoreViewItemModel_()
                    .id("loadMoreViewItem"),
            )
        }
    }

    companion object {
        const val TAG: String = "DiscountController"
    }
}
