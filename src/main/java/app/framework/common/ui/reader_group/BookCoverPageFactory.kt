/*
 * Represents a book's cover as a one-page chapter item for the reader. No text is laid out,
 * because splitContent and paginate do nothing. getCurrentPage and getPage each build a new COVER
 * PageItem tagged with ReaderHomePageData from bookInfo, bookId and isAuthor. getPreviousPage and
 * getNextPage return null, so leaving the cover relies on prevChapterId and nextChapterId.
 */
package app.framework.common.ui.reader_group

import app.reader.page.PageItem
import app.reader.page.CoverPage
import app.layout.TextPaginator
import app.model.Book
import app.reader.page.ChapterItem
import reader.chapter.ReaderHomePageData

class BookCoverPageFactory(
    val bookInfo: Book,
    val pageIndex: Int,
    @JvmField val prevChapterId: Int?,
    @JvmField val nextChapterId: Int?,
    val bookId: Int,
    var isAuthor: Boolean
) : ChapterItem() {

    override fun splitContent(layout: TextPaginator) {
    }

    override fun paginate(layout: TextPaginator) {
    }

    /**
     * pageIndex also serves as this item's chapter id.
     */
    override fun getChapterId(): Int {
        return pageIndex
    }

    override fun getCurrentPage(): PageItem {
        return PageItem(
            PageItem.PageStyle.COVER,
            pageIndex,
            CoverPage(),
            0,
            1,
            "title",
            "",
            ArrayList(),
            "0"
        ).apply {
            tag = ReaderHomePageData(bookInfo, bookId, isAuthor)
        }
    }

    override fun getPreviousPage(index: Int): PageItem? {
        return null
    }

    /**
     * index is ignored, so every call returns an identical cover page. isAuthor is read on each
     * call, so a change shows on the next page built.
     */
    override fun getPage(index: Int): PageItem {
        return PageItem(
            PageItem.PageStyle.COVER,
            pageIndex,
            CoverPage(),
            0,
            1,
            "title",
            "",
            ArrayList(),
            "0"
        ).apply {
            tag = ReaderHomePageData(bookInfo, bookId, isAuthor)
        }
    }

    override fun getNextPage(i: Int): PageItem? {
        return null
    }

    override fun getNextChapterId(): Int? {
        return nextChapterId
    }

    override fun getPrevChapterId(): Int? {
        return prevChapterId
    }
}
