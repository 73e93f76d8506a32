/*
 * Builds the search suggestion list: one row per book, plus a single footer when the list is
 * non-empty. Every row receives the key last passed to setCurData.
 */
package com.fentalix.app.ui.search

import com.airbnb.epoxy.TypedEpoxyController
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import app.search2.SearchBook

class BooksByNameController : TypedEpoxyController<List<SearchBook>>() {


    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    var bookName = ""
        private set
    /**
     * Starts true, so nothing is built until setCurData is called. clearData sets it again, so the
     * next build yields no rows even though setData runs.
     */
    private var clearData = true


    override fun buildModels(data: List<SearchBook>?) {
        if (clearData) {
            return
        }
        data?.forEach { book ->
            searchBookByNameItem {
                id("searchBookByNameItem ${book.bookId}")
                book(book)
                bookName(this@BooksByNameController.bookName)
                // Row clicks report type 1 with the book name, which SearchActivity.onClick turns
                // into a search.
                clickListener { clicked -> onItemClicked(1, clicked.bookName) }
            }
        }

        if (!data.isNullOrEmpty()) {
            val footer = SearchBookFooterItem_()
            footer.bookName = bookName
            footer.id("searchBookFooterItem")
            add(footer)
        }
    }

    private fun onItemClicked(
        type: Int,
        extra: Any? = null,
        remark: String? = null
    ) {
        epoxyOnItemClickListener?.onClick(type, extra, remark)
    }

    fun clearData() {
        clearData = true
        setData(listOf())
    }

    fun setCurData(bookName: String, data: List<SearchBook>) {
        clearData = false
        this.bookName = bookName
        setData(data)
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

}
