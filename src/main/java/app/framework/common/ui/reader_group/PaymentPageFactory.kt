/*
 * Builds the single page shown for a chapter that needs payment, with its text laid out as a
 * preview. splitContent must run first: it picks the text, or a fallback message for null or blank
 * content, and segments it into flattenedWords. paginate then wraps those words, lays out the
 * title into titleParts and keeps only the first resulting page in currentLayoutItem.
 * getCurrentPage and getPage turn that state into one PAYMENT PageItem tagged with paymentLayout,
 * and both neighbour-page getters return null.
 */
package app.framework.common.ui.reader_group

import app.reader.page.PageItem
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import app.reader.page.Page
import app.reader.page.TextPage
import app.layout.Line
import app.layout.TextPaginator
import app.layout.TextSegment
import app.reader.page.ChapterItem
import reader.chapter.ReaderPaymentData
import app.tls.TextLayouts

class PaymentPageFactory(
    val chapterIndex: Int,
    @JvmField val prevChapterId: Int?,
    @JvmField val nextChapterId: Int?,
    val balance: Balance?,
    val unlockHint: ChapterUnlockHint,
    val chapterTitle: String,
    val chapterContent: String?,
    val lang: Int
) : ChapterItem() {

    var paymentLayout: ReaderPaymentData? = null
    /**
     * Delegates to paymentLayout, so reading or assigning paymentInfo reads or assigns that same
     * property.
     */
    var paymentInfo by this::paymentLayout
    val flattenedWords = ArrayList<TextSegment>()
    val titleParts = ArrayList<Line>()
    var currentLayoutItem: Page? = null
    var actualContent: String = ""

    override fun paginate(layout: TextPaginator) {
        val config = layout.settings.indent

        val wrappedParagraphs = layout.wrapWords(flattenedWords, config)

        // The title is laid out on its own, and its line count is passed to paginate along with
        // the wrapped body.
        val titleWords = layout.layoutWords(chapterTitle)
        // Cleared before filling, so a repeated paginate replaces the title lines instead of
        // appending to them.
        titleParts.clear()
        titleParts.addAll(titleWords)

        val pages = layout.paginate(wrappedParagraphs, titleWords.size)
        // With no pages, currentLayoutItem keeps its earlier value. While it is null, the page
        // getters fall back to an empty TextPage.
        if (pages.isNotEmpty()) {
            currentLayoutItem = pages[0]
        }
    }

    override fun splitContent(layout: TextPaginator) {
        // Segmentation therefore never receives null or blank text.
        if (chapterContent.isNullOrBlank()) {
            actualContent = "Content is empty, please report the error to us."
        } else {
            actualContent = chapterContent
        }

        // Cleared before refilling, so calling splitContent again replaces the words instead of
        // doubling them.
        flattenedWords.clear()
        // Thai text goes through TextLayouts.segmentThai instead of the paginator's segmentText.
        if (lang == 17) {
            // Thai specific
            flattenedWords.addAll(TextLayouts.segmentThai(actualContent))
        } else {
            // Values without a mapping pass an empty code. For example, lang 2 gives "zh", while
            // lang 5 gives "".
            val languageCode = when(lang) {
                 1, 2 -> "zh"
                 7 -> "en"
                 9 -> "es"
                 21 -> "ru"
                 11 -> "id"
                 25 -> "fr"
                 13 -> "pt"
                 27 -> "de"
                 else -> ""
            }
            flattenedWords.addAll(layout.segmentText(actualContent, languageCode))
        }
    }

    override fun getChapterId(): Int {
        return chapterIndex
    }

    /**
     * Always labelled "1/1". The raw chapterContent is passed, not actualContent; null becomes "".
     */
    override fun getCurrentPage(): PageItem {
        return PageItem(
            PageItem.PageStyle.PAYMENT,
            chapterIndex,
            currentLayoutItem ?: TextPage(),
            0,
            1,
            chapterTitle,
            chapterContent.orEmpty(),
            titleParts,
            "1/1"
        ).apply {
            tag = paymentLayout
        }
    }

    override fun getPreviousPage(index: Int): PageItem? {
        return null
    }

    /**
     * index is ignored, so every call builds the same page as getCurrentPage.
     */
    override fun getPage(index: Int): PageItem {
        return PageItem(
            PageItem.PageStyle.PAYMENT,
            chapterIndex,
            currentLayoutItem ?: TextPage(),
            0,
            1,
            chapterTitle,
            chapterContent.orEmpty(),
            titleParts,
            "1/1"
        ).apply {
            tag = paymentLayout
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
