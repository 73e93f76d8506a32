/*
 * Builds an Epoxy list of discounted books followed by at most one load-more footer. Books
 * accumulate in totalBooks: setBooks replaces them, and addBooks appends them and clears every
 * footer flag. Each show method sets one flag and rebuilds by passing totalBooks to setData, which
 * leads to buildModels. Book clicks are forwarded to the listener set through
 * setOnBookItemClickedListener.
 */
package com.fentalix.app.ui.home.discount

import com.airbnb.epoxy.TypedEpoxyController
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import app.model.Book
import app.quasalix.ItemSensorData
import app.recommend.BookMoreListItemModel

class DiscountController : TypedEpoxyController<List<Book>>() {

    /**
     * Held across rebuilds, so pages appended by addBooks follow the earlier ones in the same
     * list.
     */
    private val totalBooks: MutableList<Book> = mutableListOf()
    var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    var bookItemClickedListener: Function4<Any?, Any?, Any?, Any?, Any?>? = null

    fun setOnBookItemClickedListener(bookItemClickedListener: Function4<Any?, Any?, Any?, Any?, Any?>?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    fun setBooks(books: List<Book>) {
        // Load-more flags are left as they are here, unlike in addBooks, so a footer shown before
        // a refresh stays shown after it.
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun addBooks(books: List<Book>) {
        totalBooks.addAll(books)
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
        data.forEachIndexed { index, book ->
            // Model ids come from the book id, so each book needs a distinct id for Epoxy's diffing
            // to stay stable.
            val model = BookMoreListItemModel().withStringId("bookMoreListItem ${book.id}")
            model.book = book
            // The list index is passed as both position values.
            model.sensorData = ItemSensorData(book.id.toString(), index, index)
            model.setFlags.set(1)
            model.setFlags.set(2)
            // Only the book id, as a string, is passed on. The other three arguments are always
            // null.
            model.listener = { it: Any? -> bookItemClickedListener?.invoke((it as Book).id.toString(), null, null, null) }
            add(model)
        }

        // Only one footer is added, and the flags are checked in this order. If ended and failed
        // are both set, for example after showLoadMoreFailed and then showLoadMoreEnded, the ended
        // footer wins. The spinner footer shows only when neither of the other two flags is set.
        if (showLoadMoreEnded) {
            add(
                LoadMoreEndedItemModel()
                    .id("loadMoreEndedItem"),
            )
        } else if (showLoadMoreFailed) {
            add(
                LoadMoreFailedItemModel()
                    .id("loadMoreFailedItem"),
            )
        } else if (showLoadMore) {
            add(
                LoadMoreViewItemModel()
                    .id("loadMoreViewItem"),
            )
        }
    }

    companion object {
        const val TAG: String = "DiscountController"
    }
}
