/*
 * Stands in for a chapter that is still loading. splitContent and paginate do nothing, and
 * getCurrentPage and getPage both build a LOADING item on an empty TextPage at index 0 of 1. Next
 * and previous return null, while the neighbouring chapter ids stay available.
 */
package app.reader.page

import app.layout.TextPaginator
import app.reader.page.PageItem.PageStyle

class LoadingChapter(
    private val chapterId: Int,
    private val prevChapterId: Int?,
    private val nextChapterId: Int?
) : ChapterItem() {

    override fun paginate(layout: TextPaginator) {}

    override fun splitContent(layout: TextPaginator) {}

    override fun getChapterId(): Int = chapterId

    override fun getCurrentPage(): PageItem {
        return PageItem(PageStyle.LOADING, chapterId, TextPage(),
            0, 1, "loading", "",
            mutableListOf(), "0")
    }

    override fun getNextPage(i: Int): PageItem? = null
    override fun getPage(i: Int): PageItem {
        return PageItem(PageStyle.LOADING, chapterId, TextPage(),
            0, 1, "loading", "",
            mutableListOf(), "0")
    }
    override fun getPreviousPage(i: Int): PageItem? = null
    override fun getNextChapterId(): Int? = nextChapterId
    override fun getPrevChapterId(): Int? = prevChapterId
}
