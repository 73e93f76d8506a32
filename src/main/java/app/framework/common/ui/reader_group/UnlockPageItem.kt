/*
 * Shows a chapter as a single page holding its title, its content and the reader's unlock pricing.
 * splitContent fills lines from content, and paginate then wraps and lays out those segments
 * beneath the title lines. paginate uses whatever splitContent last stored, so if it is called
 * first it wraps an empty list. getCurrentPage and getPage build the same one-page PageItem tagged
 * with ReaderUnlockData. The item therefore offers no previous or next page inside the chapter,
 * and navigation goes through the neighbouring chapter ids.
 */
package app.framework.common.ui.reader_group

import reader.chapter.ReaderBalance
import reader.chapter.ReaderUnlockData
import app.reader.page.PageItem
import app.reader.page.PageItem.PageStyle
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import app.layout.Line
import app.layout.TextPaginator
import app.layout.TextSegment
import app.model.ChapterDownloadList
import app.reader.page.ChapterItem
import app.reader.page.Page
import app.reader.page.TextPage
import app.tls.TextLayouts

/**
 * Page item for unlock.
 *
 */
class UnlockPageItem(
    @JvmField val chapterIndex: Int,
    @JvmField val prevChapterId: Int?,
    @JvmField val nextChapterId: Int?,
    @JvmField val balance: Balance?,
    @JvmField val unlockHint: ChapterUnlockHint,
    @JvmField val chapter: ChapterDownloadList,
    @JvmField val title: String,
    @JvmField val content: String,
    @JvmField val pageType: Int
) : ChapterItem() {

    /**
     * First page produced by paginate. It stays null until pagination returns something, and until
     * then the page builders fall back to an empty TextPage.
     */
    @JvmField var line: Page? = null
    @JvmField val lines = ArrayList<TextSegment>()
    @JvmField val pageLines = ArrayList<Line>()
    /**
     * The text actually segmented, set by splitContent. It is never blank after that call.
     */
    @JvmField var text = ""

    override fun paginate(textPaginator: TextPaginator) {
        // The paginator's indent setting is passed on as the justification flag for word wrapping.
        val justified = textPaginator.settings.indent

        val splitLines = textPaginator.wrapWords(lines, justified)
        pageLines.clear()
        pageLines.addAll(textPaginator.layoutWords(title))
        // Passes the number of title lines along with the wrapped body. Only the first returned
        // page is kept, and an empty result leaves line unchanged.
        textPaginator.paginate(splitLines, pageLines.size).let {
            if (it.isNotEmpty()) {
                line = it[0]
            }
        }
    }

    override fun splitContent(textPaginator: TextPaginator) {
        // Blank content, including whitespace only, is replaced by a fixed notice, so the
        // segmented text is never empty.
        text = content.ifBlank {
            "Content is empty, please report the error to us."
        }
        lines.clear()
        lines.addAll(
            when (pageType) {
                17 -> TextLayouts.segmentThai(text)
                else -> textPaginator.segmentText(
                    text,
                    when (pageType) {
                        1,2 -> "zh"
                        7 -> "en"
                        9 -> "es"
                        11 -> "id"
                        13 -> "pt"
                        17 -> "th"
                        21 -> "ru"
                        25 -> "fr"
                        27 -> "de"
                        else -> ""
                    }
                )
            }
        )
    }

    /**
     * The id reported here is chapterIndex itself.
     */
    override fun getChapterId(): Int = chapterIndex

    override fun getCurrentPage(): PageItem =
        PageItem(
            pageStyle = PageStyle.UNLOCK,
            chapterId = chapterIndex,
            page = line ?: TextPage(),
            pageIndex = 0,
            pageSize = 1,
            hearTitle = title,
            pageContent = content,
            pageTitleLines = pageLines,
            pageChapterProgress = "1/1"
        ).apply {
            // The tag carries the chapter download list and a ReaderBalance that combines the
            // hint's type and prices with the user's coin and premium, each 0 when balance is
            // null.
            tag = ReaderUnlockData(this@UnlockPageItem.chapter).apply {
                balance = ReaderBalance(
                    unlockHint.type,
                    this@UnlockPageItem.balance?.coin ?: 0,
                    this@UnlockPageItem.balance?.premium ?: 0,
                    unlockHint.dedicatedPremium,
                    unlockHint.realPrice,
                    unlockHint.originalPrice
                )
            }
        }


    override fun getPreviousPage(i: Int): PageItem? = null

    /**
     * Ignores i and returns the same single unlock page as getCurrentPage.
     */
    override fun getPage(i: Int): PageItem =
        PageItem(
            pageStyle = PageStyle.UNLOCK,
            chapterId = chapterIndex,
            page = line?: TextPage(),
            pageIndex = 0,
            pageSize = 1,
            hearTitle = title,
            pageContent = content,
            pageTitleLines = pageLines,
            pageChapterProgress = "1/1"
        ).apply {
            tag = ReaderUnlockData(this@UnlockPageItem.chapter).apply {
                balance = ReaderBalance(
                    unlockHint.type,
                    this@UnlockPageItem.balance?.coin ?: 0,
                    this@UnlockPageItem.balance?.premium ?: 0,
                    unlockHint.dedicatedPremium,
                    unlockHint.realPrice,
                    unlockHint.originalPrice
                )
            }
        }

    override fun getNextPage(i: Int): PageItem? = null

    override fun getNextChapterId(): Int? = nextChapterId

    override fun getPrevChapterId(): Int? = prevChapterId
}
