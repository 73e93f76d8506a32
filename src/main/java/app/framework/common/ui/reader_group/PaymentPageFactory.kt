package app.framework.common.ui.reader_group

import com.welvano.app.model.PageItem
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import content.Page
import content.TextPage
import app.layout.TextPaginator
import app.reader.page.ChapterItem
import page.ReaderPage
import reader.chapter.ReaderPaymentData
import app.tls.TextLayouts

class PaymentPageFactory(
    val chapterIndex: Int,
    val prevChapterId: Int?,
    val nextChapterId: Int?,
    val balance: Balance?,
    val unlockHint: ChapterUnlockHint,
    val chapterTitle: String,
    val chapterContent: String?,
    val lang: Int
) : ChapterItem() {

    var paymentLayout: ReaderPaymentData? = null
    val flattenedWords = ArrayList<Any>()
    val titleParts = ArrayList<Any>()
    var currentLayoutItem: Page? = null
    var actualContent: String = ""

    /**
     * flattenedWords is filled in onLayoutEnd, so this pass uses the words from the last
     * onLayoutEnd call. Before any such call the list is empty.
     */
    override fun onLayoutStart(layout: TextPaginator) {
        val config = layout.settings.isJustified()

        val wrappedParagraphs = layout.wrapWords(flattenedWords, config)

        val titleWords = TextPaginator.layoutWords(layout, chapterTitle)
        titleParts.clear()
        titleParts.addAll(titleWords)

        // Only the first page is kept, because payment chapters render as a single page.
        val pages = layout.paginate(wrappedParagraphs, titleWords.size)
        if (pages.isNotEmpty()) {
            // With no pages, currentLayoutItem keeps its old value. Pages then fall back to an
            // empty TextPage while it is null.
            currentLayoutItem = pages[0]
        }
    }

    override fun onLayoutEnd(layout: TextPaginator) {
        // Null or blank content is replaced with a notice, so segmentation always receives
        // non-blank text.
        if (chapterContent.isNullOrBlank()) {
            actualContent = "Content is empty, please report the error to us."
        } else {
            actualContent = chapterContent
        }

        flattenedWords.clear()
        if (lang == 17) {
            // Thai specific
            flattenedWords.addAll(TextLayouts.segmentThai(actualContent))
        } else {
            // Codes 1 and 2 both map to "zh". Any unlisted code passes an empty language code to
            // segmentText.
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
            flattenedWords.addAll(TextPaginator.segmentText(actualContent, languageCode))
        }
    }

    override fun getPageIndex(): Int {
        return chapterIndex
    }

    /**
     * Always labelled "1/1". The raw chapterContent is passed, not actualContent, so the page can
     * carry null.
     */
    override fun createFirstPage(): ReaderPage {
        return ReaderPage(
            PageItem.PageStyle.PAYMENT,
            chapterIndex,
            currentLayoutItem ?: TextPage(),
            0,
            1,
            chapterTitle,
            chapterContent,
            titleParts,
            "1/1"
        ).apply {
            // The tag is paymentLayout, which stays null unless assigned from outside this class.
            tag = paymentLayout
        }
    }

    override fun getPageAt(index: Int): ReaderPage? {
        return null
    }

    override fun createPageAt(index: Int): ReaderPage {
        return ReaderPage(
            PageItem.PageStyle.PAYMENT,
            chapterIndex,
            currentLayoutItem ?: TextPage(),
            0,
            1,
            chapterTitle,
            chapterContent,
            titleParts,
            "1/1"
        ).apply {
            tag = paymentLayout
        }
    }

    override fun getPageForward(i: Int): ReaderPage? {
        return null
    }

    override fun getNextChapterId(): Int? {
        return nextChapterId
    }

    override fun getPrevChapterId(): Int? {
        return prevChapterId
    }
}
