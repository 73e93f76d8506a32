package app.tls

import android.content.Context
import android.util.TypedValue
import app.layout.Line
import app.layout.TextSegment
import app.reader.page.TextPage
import java.text.BreakIterator
import java.util.Locale

/**
 * The reader's text engine: cuts chapter text into segments at line-break opportunities, breaks
 * segments into lines and stacks lines into pages. Also resolves theme attributes for the dialogs.
 */
object TextLayouts {

    /**
     * Width of "-" in the body paint; set before lines are broken or drawn.
     */
    @JvmField
    var hyphenWidth = 0f

    /**
     * Segments for a language code ("zh", "en", ...; "" for no particular language).
     */
    @JvmStatic
    fun segmentLanguage(text: String, language: String): ArrayList<TextSegment> =
        segment(text, if (language.isEmpty()) Locale.ROOT else Locale(language))

    /**
     * Thai has no spaces between words; the Thai line-break rules find the word boundaries.
     */
    @JvmStatic
    fun segmentThai(text: String): ArrayList<TextSegment> = segment(text, Locale("th"))

    /**
     * Each line of the text is a paragraph; its leading and trailing blanks are dropped (the layout
     * adds the indent) and blank lines are skipped. Inside a paragraph a segment runs from one
     * line-break opportunity to the next, so it holds a word with its trailing spaces, or a single
     * CJK character. start is the offset in the whole text.
     */
    private fun segment(text: String, locale: Locale): ArrayList<TextSegment> {
        val segments = ArrayList<TextSegment>()
        val iterator = BreakIterator.getLineInstance(locale)
        var lineStart = 0
        while (lineStart <= text.length) {
            var lineEnd = text.indexOf('\n', lineStart)
            if (lineEnd < 0) lineEnd = text.length
            var start = lineStart
            var end = lineEnd
            while (start < end && isBlank(text[start])) start++
            while (end > start && isBlank(text[end - 1])) end--
            if (start < end) {
                val paragraph = text.substring(start, end)
                iterator.setText(paragraph)
                var from = iterator.first()
                var to = iterator.next()
                while (to != BreakIterator.DONE) {
                    val piece = paragraph.substring(from, to)
                    segments.add(
                        TextSegment(
                            start + from,
                            piece.length,
                            from == 0,
                            to == paragraph.length,
                            true,
                            isBlank(piece[piece.length - 1]),
                            false,
                            piece
                        )
                    )
                    from = to
                    to = iterator.next()
                }
            }
            lineStart = lineEnd + 1
        }
        return segments
    }

    private fun isBlank(c: Char) = Character.isWhitespace(c) || Character.isSpaceChar(c)

    /**
     * Greedy line breaking of measured segments into lines of at most maxWidth; the first line
     * starts after indent. A segment wider than a whole line gets a line of its own.
     */
    @JvmStatic
    fun breakLines(words: ArrayList<TextSegment>, indent: Float, maxWidth: Float): ArrayList<Line> {
        val lines = ArrayList<Line>()
        var current = ArrayList<TextSegment>()
        var lineWidth = indent
        var paragraphIndex = 0
        for (word in words) {
            if (current.isNotEmpty() && lineWidth + word.width > maxWidth) {
                lines.add(Line(current, lines.isEmpty(), false, current[0].start, paragraphIndex, lineWidth))
                current = ArrayList()
                lineWidth = 0f
            }
            current.add(word)
            lineWidth += word.width
            if (word.paragraphEnd) {
                lines.add(Line(current, lines.isEmpty(), true, current[0].start, paragraphIndex, lineWidth))
                current = ArrayList()
                lineWidth = 0f
                paragraphIndex++
            }
        }
        if (current.isNotEmpty()) {
            lines.add(Line(current, lines.isEmpty(), true, current[0].start, paragraphIndex, lineWidth))
        }
        return lines
    }

    /**
     * Stacks lines into pages of availHeight. The first page starts under the heading
     * (headerHeight). Each line takes lineHeight plus lineSpaceExtra; after the last line of a
     * paragraph come spaceExtra and (spaceMulti - 1) line heights more. A line that does not fit
     * starts the next page; each line's top is set relative to its page. A page's charOffset is the
     * offset of its first line (0 for the first page), remainingHeight the height left under its
     * last line.
     */
    @JvmStatic
    fun paginateLines(
        headerHeight: Float,
        availHeight: Float,
        lines: ArrayList<Line>,
        lineHeight: Float,
        lineSpaceExtra: Int,
        spaceExtra: Int,
        spaceMulti: Float
    ): ArrayList<TextPage> {
        val pages = ArrayList<TextPage>()
        var pageLines = ArrayList<Line>()
        var y = headerHeight
        for (line in lines) {
            if (pageLines.isNotEmpty() && y + lineHeight > availHeight) {
                pages.add(TextPage(pages.size, pageLines, pageOffset(pages, pageLines), availHeight, availHeight - y))
                pageLines = ArrayList()
                y = 0f
            }
            line.top = y
            pageLines.add(line)
            y += lineHeight + lineSpaceExtra
            if (line.paragraphEnd) {
                y += spaceExtra + lineHeight * (spaceMulti - 1f)
            }
        }
        if (pageLines.isNotEmpty()) {
            pages.add(TextPage(pages.size, pageLines, pageOffset(pages, pageLines), availHeight, availHeight - y))
        }
        return pages
    }

    /**
     * The first page starts at the beginning of the text, blanks before its first line included;
     * a later page at its first line.
     */
    private fun pageOffset(pages: List<TextPage>, pageLines: List<Line>) =
        if (pages.isEmpty()) 0 else pageLines[0].start

    /**
     * The value of a theme attribute, or null when the theme does not set it.
     */
    @JvmStatic
    fun resolveAttribute(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /**
     * The data of a theme attribute that the component needs; throws when the theme lacks it.
     */
    @JvmStatic
    fun resolveRequired(context: Context, component: String?, attr: Int): Int {
        val value = resolveAttribute(context, attr)
            ?: throw IllegalArgumentException(
                "$component requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
            )
        return value.data
    }
}
