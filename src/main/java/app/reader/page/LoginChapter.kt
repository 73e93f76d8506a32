/*
 * Lays out a chapter's title and text as one page in the LOGIN style. splitContent comes first: it
 * replaces blank content with a fallback message and segments it, sending id 17 through
 * segmentThai. paginate wraps the segments, lays out the title into titleLines and keeps only the
 * first page it gets. Both getters build the same item at index 0 of 1 with progress "1/1", using
 * that page or an empty TextPage. They pass the titleLines list itself, so a later paginate
 * changes what earlier items hold. Next and previous return null.
 */
package app.reader.page

import app.layout.Line
import app.layout.TextPaginator
import app.layout.TextSegment
import app.tls.TextLayouts
import app.reader.page.PageItem.PageStyle

class LoginChapter(
    private val chapterId: Int,
    private val prevChapterId: Int?,
    private val nextChapterId: Int?,
    val title: String,
    val content: String,
    val languageId: Int
) : ChapterItem() {
    var page: Page? = null
    private val contentLines = ArrayList<TextSegment>()
    private val titleLines = mutableListOf<Line>()
    var text: String = ""

    override fun paginate(layout: TextPaginator) {
        val lines = layout.wrapWords(contentLines, layout.settings.indent)
        val titleLines = layout.layoutWords(title)
        this.titleLines.clear()
        this.titleLines.addAll(titleLines)
        val newPages = layout.paginate(lines, titleLines.size)

        if (newPages.isNotEmpty()) {
            page = newPages[0]
        }
    }

    override fun splitContent(layout: TextPaginator) {
        text = content.ifBlank { "Content is empty, please report the error to us." }
        contentLines.clear()
        when (languageId) {
            17 -> contentLines.addAll(TextLayouts.segmentThai(text))
            else -> contentLines.addAll(layout.segmentText(text, languageIdToLanguage(languageId)))
        }
    }

    override fun getChapterId(): Int = chapterId
    override fun getCurrentPage(): PageItem {
        return PageItem(PageStyle.LOGIN, chapterId, page ?: TextPage(),
            0, 1, title, content, titleLines, "1/1")
    }

    override fun getNextPage(i: Int): PageItem? = null
    override fun getPage(i: Int): PageItem {
        return PageItem(PageStyle.LOGIN, chapterId, page ?: TextPage(),
            0, 1, title, content, titleLines, "1/1")
    }
    override fun getPreviousPage(i: Int): PageItem? = null
    override fun getNextChapterId(): Int? = nextChapterId
    override fun getPrevChapterId(): Int? = prevChapterId
}
