/*
 * Feeds a growing list of search results into an Epoxy list, with one model per book and at most
 * one footer row for loading, failure or end of results. Callers append pages with addBooks or
 * replace everything with setBooks, and switch the footer on with the showLoadMore methods. Each
 * of these calls setData with the same totalBooks list, which makes Epoxy run buildModels again.
 * Item models get closures that read the listener fields only when they fire, so a listener set
 * after a build still takes effect.
 */
package com.fentalix.app.ui.search.result

import app.quasalix.ItemSensorData
import com.airbnb.epoxy.TypedEpoxyController
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import app.search.SearchResultItemModel
import app.search2.SearchBook

class SearchResultController : TypedEpoxyController<MutableList<SearchBook>>() {
    companion object {
        const val TAG = "SearchResultController"
    }

    /**
     * Receives the book id as a string and the list position; buildModels always passes null for
     * the two middle arguments.
     */
    private var bookItemClickedListener: ((String, String?, String?, Int?) -> Any?)? = null
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData, Boolean) -> Unit)? = null
    private var mFlItemClick: ((String, String) -> Any?)? = null
    fun setMFlItemClick(listener: ((String, String) -> Any?)?) { mFlItemClick = listener }
    private val totalBooks = mutableListOf<SearchBook>()
    var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    private fun onItemVisibleChangeListener(visible: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(visible, sensorData, false)
    }

    fun setOnBookItemClickedListener(bookItemClickedListener: ((String, String?, String?, Int?) -> Any?)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    fun setOnBookItemVisibleChangeListener(bookItemVisibleChangeListener: ((Boolean, ItemSensorData, Boolean) -> Unit)?) {
        this.bookItemVisibleChangeListener = bookItemVisibleChangeListener
    }

    /**
     * Clears every footer flag before rebuilding, so a new page hides any earlier loading, failed
     * or ended row.
     */
    fun addBooks(books: MutableList<SearchBook>) {
        totalBooks.addAll(books)
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun hasBooks() = totalBooks.isNotEmpty()

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Replaces all books but leaves the footer flags as they were; call resetLoadMoreState first
     * if an old footer should disappear.
     */
    fun setBooks(books: MutableList<SearchBook>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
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

    public override fun buildModels(data: MutableList<SearchBook>) {
        // The index counts from the start of the whole accumulated list. After a first page of 20
        // books, the first book of the next page gets realPos, indexInPage and indexInGroup of 20.
        // Model ids are built from bookId so that Epoxy can match items between rebuilds.
        data.forEachIndexed { index, searchBook ->
            add(
                SearchResultItemModel()
                    .withId("searchResultItem ${searchBook.bookId}")
                    .book(searchBook)
                    .realPos(index)
                    .sensorData(
                        ItemSensorData(
                            bookId = searchBook.bookId.toString(),
                            indexInPage = index,
                            indexInGroup = index,
                            traceId = searchBook.traceId,
                        )
                    )
                    .listener { book, position ->
                        bookItemClickedListener?.invoke(book.bookId.toString(), null, null, position)
                    }
                    .flItemClick { itemType, itemId ->
                        mFlItemClick?.invoke(itemType, itemId)
                    }
                    .visibleChangeListener { visible, sensorData ->
                        onItemVisibleChangeListener(visible, sensorData)
                    }
            )
        }
        // Only one footer is added, and ended wins over failed, which wins over loading. If
        // showLoadMoreEnded follows showLoadMore, the ended row shows while the loading flag stays
        // true.
        if (showLoadMoreEnded) {
            add(
                LoadMoreEndedItemModel()
                    .id("loadMoreEndedItem")
            )
        } else if (showLoadMoreFailed) {
            add(
                LoadMoreFailedItemModel()
                    .id("loadMoreFailedItem")
            )
        } else if (showLoadMore) {
            add(
                LoadMoreViewItemModel()
                    .id("loadMoreViewItem")
            )
        }
    }
}
