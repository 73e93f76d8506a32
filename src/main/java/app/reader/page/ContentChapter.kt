/*
 * Turns a chapter's text into pages and hands them out one at a time as PageItems for the reader.
 * splitContent must run first: it replaces blank content with a fallback message, records its
 * length and segments it into contentLines. paginate then wraps those segments, lays out the
 * title, splits both into TextPages, may append one blank tail page, and re-seeks to the stored
 * character position. currentPage and position link the steps: setCurrentPage and seekTo update
 * them, and the page getters read pages, titleLines and the shared theme, comment and isEnabled to
 * build each PageItem.
 */
package app.reader.page

import androidx.work.MiscHelpers
import app.layout.Line
import app.layout.TextPaginator
import app.layout.TextSegment
import app.tls.TextLayouts
import app.reader.page.PageItem.PageStyle
import app.comment.CommentGroup
import kotlin.math.abs
import kotlin.math.min

/**
 * pageIndexes holds character offsets at which a page counts as opening with a title.
 * minTailHeight and paddingHeight set how much room the last page must keep before paginate adds a
 * blank page.
 */
class ContentChapter(
    private val chapterId: Int,
    val title: String,
    val content: String,
    private val prevChapterId: Int?,
    private val nextChapterId: Int?,
    val pageIndexes: List<Int>,
    val languageId: Int,
    var minTailHeight: Float,
    val paddingHeight: Float
) : ChapterItem() {

    private var textLength: Long = 0
    private var currentPage: Int = 0
    var position: Int = 0

    var theme: CommentGroup? = null
    var comment: DrawableComment? = null
    private val footerHeight = MiscHelpers.dpToPx(0f)
    /**
     * skipsTitle is true only when footerHeight is positive. It then drops title layout in
     * paginate and switches the tail-page test to footerHeight.
     */
    private val skipsTitle = footerHeight > 0f

    /**
     * extraLines becomes the headerLines of the page that checkLastPage accepts as the last one;
     * the list object itself is assigned, so every such item shares it.
     */
    private val extraLines = mutableListOf<String>()
    private val contentLines = ArrayList<TextSegment>()
    private val titleLines = mutableListOf<Line>()

    private val pages = mutableListOf<TextPage>()

    private val pageCache = mutableMapOf<Int, PageItem>()

    private var text: String = ""
    var isEnabled: Boolean = true


    /**
     * Wraps contentLines with the configured indent and passes the wrapped lines, together with
     * the title's line count, to layout.paginate; when skipsTitle is set, that count is zero.
     */
    override fun paginate(layout: TextPaginator) {
        val textPaint = layout.paints.bodyPaint
        val fontMetrics = textPaint.fontMetrics
        val textHeight = abs(fontMetrics.ascent - fontMetrics.descent)


        val lines = layout.wrapWords(contentLines, layout.settings.indent)
        val titleLines = if (!skipsTitle) {
            layout.layoutWords(title)
        } else {
            emptyList()
        }

        this.titleLines.clear()
        this.titleLines.addAll(titleLines)
        val newPages = layout.paginate(lines, titleLines.size)

        pages.clear()
        pages.addAll(newPages)
        // The tail check runs only when pagination produced pages and either footerHeight or
        // minTailHeight is positive. With skipsTitle set, an empty TextPage is added if the last
        // page has less than footerHeight left. Otherwise a full-height blank page is added when
        // the remaining height is under minTailHeight plus paddingHeight: for example, 90 left
        // against 100 + 20 adds one, and 150 left does not.
        if (newPages.isNotEmpty() && (footerHeight > 0f || minTailHeight > 0f)) {
            val lastPage = pages[pages.size - 1]
            val lastHeight = lastPage.remainingHeight

            if (skipsTitle && lastHeight < footerHeight) {
                pages.add(TextPage())
            } else {
                if (lastHeight < minTailHeight + paddingHeight) {
                    pages.add(TextPage(pages.size, emptyList(), 0, layout.height, layout.height))
                }
            }
        }


        val pageCount = pages.size

        // Repagination moves page boundaries, so the stored character position is mapped back onto
        // the new page list to keep currentPage on the same text.
        seekTo(this.position.toLong())
    }

    override fun splitContent(layout: TextPaginator) {
        // The fallback message keeps a blank chapter from producing no segments. textLength is
        // taken from whichever text is used, so a seek to -1 targets its end.
        text = content.ifBlank { "Content is empty, please report the error to us." }
        textLength = text.length.toLong()
        contentLines.clear()

        // Id 17, mapped to "th" below, uses TextLayouts.segmentThai; every other id goes through
        // segmentText with its language code.
        when (languageId) {
            17 -> contentLines.addAll(TextLayouts.segmentThai(text))
            else -> contentLines.addAll(layout.segmentText(text, languageIdToLanguage(languageId)))
        }
    }

    override fun getChapterId(): Int = chapterId

    /**
     * Returns null when there are no pages. currentPage is clamped to the last index, so a value
     * left over from a longer layout still yields a page. theme, comment and isEnabled are read at
     * call time, so later changes reach only items built afterwards.
     */
    override fun getCurrentPage(): PageItem? {
        val pageSize = pages.size
        if (pages.isNotEmpty()) {
            val model = pages[min(currentPage, pages.size - 1)]
            return PageItem(PageStyle.CONTENT, chapterId, model, currentPage, pageSize, title, content, titleLines, formatProgress(currentPage)).apply {
                if (checkLastPage(currentPage, model)) {
                    headerLines = extraLines
                }
                this.skipsTitle = this@ContentChapter.skipsTitle
                this.theme = this@ContentChapter.theme
                this.isEnabled = this@ContentChapter.isEnabled
                // A page shows a title only if its start offset is one of pageIndexes and it has
                // at least one line.
                this.hasTitle = pageIndexes.contains(model.charOffset) && model.lines.isNotEmpty()
                this.tag = false
                this.comment = this@ContentChapter.comment
                this.isLastPage = pages.last().charOffset == -1
            }
        }
        return null
    }

    /**
     * Builds the item for index i + 1 and returns null once that index reaches the page count.
     */
    override fun getNextPage(i: Int): PageItem? {
        val pageSize = pages.size
        val newPageIndex = i + 1
        if (newPageIndex < pageSize && pages.isNotEmpty()) {
            val model = pages[min(newPageIndex, pages.size - 1)]
            return PageItem(PageStyle.CONTENT, chapterId, model, newPageIndex, pageSize, title, content, titleLines, formatProgress(newPageIndex)).apply {
                if (checkLastPage(newPageIndex, model)) {
                    headerLines = extraLines
                }
                this.skipsTitle = this@ContentChapter.skipsTitle
                this.theme = this@ContentChapter.theme
                this.isEnabled = this@ContentChapter.isEnabled
                this.hasTitle = pageIndexes.contains(model.charOffset) && model.lines.isNotEmpty()
                this.tag = false
                this.comment = this@ContentChapter.comment
                this.isLastPage = pages.last().charOffset == -1
            }
        }
        return null
    }

    /**
     * Only indices from 0 up to but not including pages.size give an item; any other index returns
     * null.
     */
    override fun getPage(i: Int): PageItem? {
        val pageSize = pages.size
        if (i >= 0 && i < pageSize) {
            val model = pages[min(i, pages.size - 1)]
            return PageItem(PageStyle.CONTENT, chapterId, model, i, pageSize, title, content, titleLines, formatProgress(i)).apply {
                if (checkLastPage(i, model)) {
                    headerLines = extraLines
                }
                this.skipsTitle = this@ContentChapter.skipsTitle
                this.theme = this@ContentChapter.theme
                this.isEnabled = this@ContentChapter.isEnabled
                this.hasTitle = pageIndexes.contains(model.charOffset) && model.lines.isNotEmpty()
                this.tag = false
                this.comment = this@ContentChapter.comment
                this.isLastPage = pages.last().charOffset == -1
            }
        }
        return null
    }

    /**
     * Returns null when i - 1 is negative or there are no pages. An index past the end is clamped
     * by min to the last page, while the item keeps the unclamped index.
     */
    override fun getPreviousPage(i: Int): PageItem? {
        val pageSize = pages.size
        val newPageIndex = i - 1
        if (newPageIndex >= 0) {
            if (pages.isNotEmpty()) {
                val model = pages[min(newPageIndex, pages.size - 1)]
                return PageItem(PageStyle.CONTENT, chapterId, model, newPageIndex, pageSize, title, content, titleLines, formatProgress(newPageIndex)).apply {
                    if (checkLastPage(newPageIndex, model)) {
                        headerLines = extraLines
                    }
                    this.skipsTitle = this@ContentChapter.skipsTitle
                    this.theme = this@ContentChapter.theme
                    this.isEnabled = this@ContentChapter.isEnabled
                    this.hasTitle = pageIndexes.contains(model.charOffset) && model.lines.isNotEmpty()
                    this.tag = false
                    this.comment = this@ContentChapter.comment
                    this.isLastPage = pages.last().charOffset == -1
                }
            }
        }
        return null
    }

    override fun getNextChapterId(): Int? = nextChapterId
    override fun getPrevChapterId(): Int? = prevChapterId
    /**
     * Progress is one-based: index 0 of 5 pages gives "1/5".
     */
    private fun formatProgress(index: Int): String = "${index + 1}/${pages.size}"
    /**
     * Returns true when i is the last index. If extraLines has content and that page has under 188
     * dp left, it raises minTailHeight to 188 dp, appends a blank page of the same height and
     * returns false. This keeps the extras off the crowded page.
     */
    private fun checkLastPage(i: Int, page: TextPage): Boolean {
        val isLast = i == pages.size - 1
        var lineSize = extraLines.size
        if (isLast && lineSize > 0) {
            val lastPage = page.remainingHeight
            if (lastPage < MiscHelpers.dpToPx(188f)) {
                minTailHeight = MiscHelpers.dpToPx(188f)
                pages.add(TextPage(pages.size, emptyList(), 0, page.height, page.height))
                return false
            }
        }
        return isLast
    }

    /**
     * Clamps index into the page range (7 with 5 pages becomes 4, and -2 becomes 0), then stores
     * that page's start offset as position. It needs at least one page, since pages[currentPage]
     * is read.
     */
    fun setCurrentPage(index: Int) {
        currentPage = if (index < 0) 0 else if (index >= pages.size) pages.size - 1 else index
        position = pages[currentPage].charOffset
    }

    /**
     * Scans page start offsets in order to find the page holding pos. With offsets 0, 500 and
     * 1000, pos 500 gives page 1, pos 700 gives page 1 (the page before the first larger offset),
     * and pos 1500 gives page 2. With no pages, currentPage is left unchanged.
     */
    fun seekTo(position: Long) {
        // -1 seeks to the end of the text
        val pos = if (position == -1L) textLength else position
        this.position = position.toInt()
        for (i in pages.indices) {
            val page = pages[i]
            val offset = page.charOffset
            if (offset == pos.toInt()) {
                currentPage = i
                return
            }
            if (offset > pos.toInt()) {
                currentPage = i - 1
                return
            }
            if (i == pages.size - 1) {
                currentPage = i
                return
            }
        }
    }

}

/**
 * Maps languageId to the code passed to segmentText. Ids 1 and 2 share "zh", and ids outside the
 * list fall to the else branch.
 */
internal fun languageIdToLanguage(languageId: Int): String = when (languageId) {
    1, 2 -> "zh"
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
