package app.reader.page

import app.layout.TextPaginator

/**
 * One chapter as the reader shows it. splitContent turns the chapter text into segments, paginate
 * lays them out into pages; the page getters then build the PageItem for an index.
 */
abstract class ChapterItem {

    abstract fun splitContent(layout: TextPaginator)

    abstract fun paginate(layout: TextPaginator)

    abstract fun getChapterId(): Int

    abstract fun getCurrentPage(): PageItem?

    abstract fun getNextPage(i: Int): PageItem?

    abstract fun getPage(i: Int): PageItem?

    abstract fun getPreviousPage(i: Int): PageItem?

    abstract fun getNextChapterId(): Int?

    abstract fun getPrevChapterId(): Int?
}
