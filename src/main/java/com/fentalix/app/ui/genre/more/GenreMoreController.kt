/*
 * Holds the accumulated book list for a paged genre screen and rebuilds the Epoxy list from it:
 * one row model per book, then at most one footer chosen from three flags. addBooks appends a page
 * and clears the footer flags. setBooks replaces the list. The show methods each set one flag and
 * rebuild. Row and tag clicks are routed through the companion helpers to the host listeners.
 */
package com.fentalix.app.ui.genre.more

import app.genre.controller.BookGenreListItemModel
import com.airbnb.epoxy.TypedEpoxyController
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import app.search2.SearchBook

class GenreMoreController :
    TypedEpoxyController<List<SearchBook>>() {
    private val totalBooks: MutableList<SearchBook> = ArrayList()
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    var showLoadMore = false
    private var mFlItemClick: ((String, String) -> Any?)? = null
    fun setMFlItemClick(listener: ((String, String) -> Any?)?) { mFlItemClick = listener }
    private var bookItemClickedListener: ((String, String?, String?, String?) -> Any?)? = null

    companion object {
        const val TAG = "GenreMoreController"
        /**
         * Passes the book id as text and null for the other three arguments.
         */
        fun notifyBookClicked(controller: GenreMoreController, book: SearchBook) {
            controller.bookItemClickedListener?.invoke(book.bookId.toString(), null, null, null)
        }
        private fun notifyFlItemClicked(controller: GenreMoreController, bookId: String, flTag: String) {
            controller.mFlItemClick?.invoke(bookId, flTag)
        }
    }

    override fun buildModels(data: List<SearchBook>) {
        for (book in data) {
            // Model ids derive from bookId, so each book in data needs a distinct id.
            BookGenreListItemModel()
                .withId("bookGenreListItem ${book.bookId}")
                .book(book)
                .listener { clicked -> notifyBookClicked(this, clicked) }
                .flItemClick { a, b -> notifyFlItemClicked(this, a, b) }
                .addTo(this)
        }
        // Footer priority is ended, then failed, then loading, so setting showLoadMore while the
        // failed flag is still true keeps the failure footer until resetLoadMoreState.
        if (showLoadMoreEnded) {
            LoadMoreEndedItemModel()
                .id("loadMoreEndedItem")
                .addTo(this)
        } else if (showLoadMoreFailed) {
            LoadMoreFailedItemModel()
                .id("loadMoreFailedItem")
                .addTo(this)
        } else if (showLoadMore) {
            LoadMoreViewItemModel()
                .id("loadMoreViewItem")
                .addTo(this)
        }
    }

    fun setOnBookItemClickedListener(bookItemClickedListener: ((String, String?, String?, String?) -> Any?)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    fun addBooks(books: List<SearchBook>) {
        totalBooks.addAll(books)
        resetLoadMoreState()
        setData(totalBooks)
    }

    /**
     * Unlike addBooks, this leaves the footer flags as they are.
     */
    fun setBooks(books: List<SearchBook>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun hasBooks(): Boolean {
        return totalBooks.isNotEmpty()
    }

    fun resetLoadMoreState() {
        showLoadMoreFailed = false
        showLoadMoreEnded = false
        // Reads the flag just cleared, so all three end up false.
        showLoadMore = showLoadMoreFailed
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }
}
