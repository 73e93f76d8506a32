/*
 * Shows a chapter's error text as a single page. splitContent must run before paginate: it
 * replaces blank content with a fallback message and segments it, sending id 17 to segmentThai.
 * paginate wraps the segments, passes the title's line count and keeps only the first resulting
 * page. Both getters return the same ERROR item at index 0 of 1, tagged with chapterId, and fall
 * back to an empty TextPage when no page was kept. Next and previous always return null.
 */
package app.reader.page

import app.layout.TextPaginator
import app.layout.TextSegment
import app.tls.TextLayouts
import app.reader.page.PageItem.PageStyle

class ErrorChapter(
    private val chapterId: Int,
    private val prevChapterId: Int?,
    private val nextChapterId: Int?,
    val title: String,
    val content: String,
    val languageId: Int
) : ChapterItem() {
    var page: Page? = null
    var text: String = ""
    private val contentLines = ArrayList<TextSegment>()

    override fun paginate(layout: TextPaginator) {
        val lines = layout.wrapWords(contentLines, layout.settings.indent)

        val newPages = layout.paginate(lines, layout.layoutWords(title).size)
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
        return PageItem(PageStyle.ERROR, chapterId, page ?: TextPage(),
            0, 1, title, content, mutableListOf(), "0").also {
            it.tag = chapterId
        }
    }

    override fun getNextPage(i: Int): PageItem? = null
    override fun getPage(i: Int): PageItem {
        return PageItem(PageStyle.ERROR, chapterId, page ?: TextPage(),
            0, 1, title, content, mutableListOf(), "0").also {
            it.tag = chapterId
        }
    }
    override fun getPreviousPage(i: Int): PageItem? = null
    override fun getNextChapterId(): Int? = nextChapterId
    override fun getPrevChapterId(): Int? = prevChapterId
}
