package reader

import app.reader.page.PageItem.PageStyle

/**
 * Told by the reader view which page it shows.
 */
interface PageListener {
    fun onPageStyleChanged(currentPage: Int, lastPage: Int, chapterId: Int, pageType: PageStyle)

    fun onChapterSelected(currentChapterIndex: Int, isLastPage: Boolean)
}
