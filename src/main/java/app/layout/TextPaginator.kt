/*
 * Splits text into measured words, wraps them into lines, groups the lines into pages and draws
 * those pages on an Android Canvas. Words come from TextLayouts segmentation and get their widths
 * from a paint in paints. layoutWords breaks them into lines with TextLayouts.breakLines, while
 * wrapWords uses its own greedy loop. paginate then fills pages within the height left after
 * margins and padding. width and height start at 0 and must be set before any layout, while
 * applyStyle resets the paints and indent at construction and after every settings change; both
 * measuring methods store the hyphen width in TextLayouts.hyphenWidth, which drawPage reads when
 * justifying.
 */
package app.layout

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.reader.style.ReaderStyle
import app.reader.style.SettingsListener
import app.reader.page.TextPage
import app.tls.TextLayouts
import kotlin.math.abs

class TextPaginator(
    val paints: PaintSet,
    val settings: ReaderStyle,
) : SettingsListener {

    /**
     * Full view width, including margins; getAvailableWidth subtracts marginStart and marginEnd
     * from it.
     */
    var width = 0f
    var height = 0f
    /**
     * Width of the first-line indent, measured in applyStyle with the body paint's current size
     * and typeface.
     */
    var indent = 0f


    init {
        // Registers before the first applyStyle, so no settings change after construction can
        // leave the paints unstyled.
        settings.addListener(this)
        applyStyle()
    }

    fun layoutWords(text: String): ArrayList<Line> {

        // Always segments with the "zh" rules, whatever the text's language.
        val words = segmentText(text, "zh")

        val textWidth = getAvailableWidth()

        // Word widths here come from the heading paint, not the body paint used by wrapWords and
        // drawPage.
        val bodyPaint = paints.headingPaint as TextPaint
        val hyphenWidth = bodyPaint.measureText("-")
        // Stored globally on TextLayouts, so the last measuring call decides the hyphen width that
        // drawPage uses.
        TextLayouts.hyphenWidth = hyphenWidth
        for (word in words) {
            val width = bodyPaint.measureText(word.text, 0, word.length)
            word.width = width
        }
        val lines = TextLayouts.breakLines(
            words, 0f,
            textWidth
        )
        return lines
    }

    fun segmentText(
        text: String,
        language: String
    ): ArrayList<TextSegment> = if (language == "th") {
        TextLayouts.segmentThai(text)
    } else {
        TextLayouts.segmentLanguage(
            text,
            language
        )
    }

    fun drawPage(
        canvas: Canvas,
        page: TextPage,
        isFirstParagraph: Boolean
    ) {
        val textWidth = getAvailableWidth()
        val firstLineIndent = if (isFirstParagraph) indent else 0f
        val justified = settings.justify
        val bodyPaint = paints.bodyPaint as TextPaint
        // Drawing at y = top + |ascent| puts the top of the glyphs on the line's top edge.
        val baseline = abs(bodyPaint.ascent())

        canvas.save()
        for (line in page.lines) {
            val words = line.words
            val lineWidth = line.width
            if (words.isEmpty()) continue

            val hyphen = words.last().hyphenated
            // Justified lines spread the leftover width over the gaps after words with spaceAfter;
            // e.g. textWidth 300, lineWidth 270, 3 gaps gives 10 extra per gap, and a trailing
            // hyphen's width is taken from the leftover first. Paragraph-end lines stay ragged.
            val extraWidth = if (line.paragraphEnd || !justified) 0f else {
                val gaps = words.count { it.spaceAfter }
                // If gaps is 0 the quotient is not finite, but it is then never added, because
                // only words with spaceAfter receive extraWidth.
                if (hyphen) (textWidth - TextLayouts.hyphenWidth - lineWidth) / gaps else (textWidth - lineWidth) / gaps
            }
            val lineHeight = line.top
            val y = lineHeight + baseline
            var x = 0f
            for (word in words) {
                if (word.paragraphStart) {
                    // The indent is added only before a word that starts a paragraph, and only on
                    // the page flagged as the first paragraph.
                    x += firstLineIndent
                }
                canvas.drawText(word.text, 0, word.length, x, y, bodyPaint)
                x += if (word.spaceAfter) word.width + extraWidth else word.width
            }
            // The hyphen goes right after the last word, at the x reached after its width.
            if (hyphen) {
                canvas.drawText("-", x, y, bodyPaint)
            }
        }
        canvas.restore()
    }

    fun drawText(
        canvas: Canvas,
        text: String,
        xOffset: Float,
        yOffset: Float
    ) {
        // Draws one string with the plain paint, offset by its ascent so yOffset is the top of the
        // text.
        val plainPaint = paints.plainPaint as Paint
        canvas.drawText(text, xOffset, yOffset + abs(plainPaint.ascent()), plainPaint)
        plainPaint.measureText(text)
    }

    override fun onSettingsChanged(
        fontChanged: Boolean,
        paddingChanged: Boolean,
        lineMetricsChanged: Boolean
    ) {
        // All three change flags are ignored; every change restyles every paint.
        applyStyle()
    }

    fun paginate(
        segments: ArrayList<Line>,
        headerLines: Int
    ): ArrayList<TextPage> {
        val fontMetrics = (paints.bodyPaint as TextPaint).fontMetrics
        // ascent is negative and descent positive, so this is their summed magnitudes, the full
        // glyph height.
        val lineHeight = abs(fontMetrics.ascent - fontMetrics.descent)
        // With header lines the header takes both header margins plus one heading-paint line
        // height per line; e.g. heading height 27, 2 lines, margins 10 and 8 give 72.
        val headerHeight = if (headerLines == 0) 0f else {
            val fontMetrics = (paints.headingPaint as TextPaint).fontMetrics
            val headerHeightT = abs(fontMetrics.ascent - fontMetrics.descent)
            settings.run {
                headerMarginTop + (headerHeightT * headerLines + headerMarginBottom)
            }
        }
        // The top and bottom margins count twice, and padding is taken at both ends. For example,
        // height 1000, marginTop 10, marginTopExtra 20, padding 5 and marginBottom 10 leave 930.
        val availHeight =
            height - (settings.run { marginTop * 2 + marginTopExtra } + paints.getTextPadding()) - (settings.run {
                marginBottom * 2
            } + paints.getTextPadding())

        val spaceMulti = settings.paragraphSpaceMulti
        val spaceExtra = settings.paragraphSpaceExtra
        val lineSpaceExtra = settings.lineSpaceExtra

        val pages = TextLayouts.paginateLines(
            headerHeight, availHeight, segments, lineHeight,
            lineSpaceExtra,
            spaceExtra,
            spaceMulti
        )
        return pages
    }

    fun wrapWords(words: ArrayList<TextSegment>, isFirstPara: Boolean): ArrayList<Line> {
        val bodyPaint = paints.bodyPaint as TextPaint
        val textWidth = getAvailableWidth()
        // The indent applies only when isFirstPara is true, and then at each word flagged
        // paragraphStart.
        val firstLineIndent = if (isFirstPara) indent else 0f
        val hyphenWidth = bodyPaint.measureText("-")
        TextLayouts.hyphenWidth = hyphenWidth
        for (word in words) {
            val width = bodyPaint.measureText(word.text, 0, word.length)
            word.width = width
        }
        val lines = ArrayList<Line>()
        var currentLine = ArrayList<TextSegment>()
        val tempLine = ArrayList<TextSegment>()
        val breakWords = ArrayList<TextSegment>()
        var lineFirst = true
        var lineTop = 0
        var lineIndex = 0
        // tempLine holds words not yet committed, whose widths add up in wordLeft; lineLeft is the
        // width already committed to currentLine, including any indent.
        var pendingStart = 0
        var wordLeft = 0f
        var lineLeft = 0f
        for (word in words) {
            breakWords.clear()
            val _width = word.width
            val text = word.text
            // A word wider than the whole line is cut with breakText: the first piece fits the
            // width left on the current line, each later piece a full line. Pieces get breakAfter
            // set and spaceAfter and hyphenation cleared.
            if (_width > textWidth) {
                var availWidth = textWidth - lineLeft - wordLeft
                val length = word.length
                val measured = FloatArray(length)

                val _subWords = ArrayList<TextSegment>()

                var subStart = 0
                while (subStart < word.length) {
                    val count = bodyPaint.breakText(
                        word.text,
                        subStart,
                        word.length,
                        true,
                        availWidth,
                        measured
                    )
                    val subEnd = subStart + count
                    val sub = text.subSequence(subStart, subEnd)
                    val subWordSeg = TextSegment(
                        word.start + subStart,
                        count,
                        if (subStart == 0) word.paragraphStart else false,
                        if (subEnd == length) word.paragraphEnd else false,
                        true,
                        false,
                        false,
                        sub
                    )
                    // breakText writes the width of the characters it took into measured[0].
                    subWordSeg.width = measured[0]
                    _subWords.add(subWordSeg)
                    subStart = subEnd
                    availWidth = textWidth
                }
                breakWords.addAll(_subWords)
            } else if (wordLeft + _width > textWidth) {
                val subWordSeg = TextSegment(
                    word.start,
                    word.length,
                    word.paragraphStart,
                    word.paragraphEnd,
                    word.breakAfter,
                    word.spaceAfter,
                    word.hyphenated,
                    text
                )
                // A width of -1 marks a copy that only flushes the pending words.
                subWordSeg.width = -1f
                breakWords.add(subWordSeg)
                breakWords.add(word)
            } else {
                breakWords.add(word)
            }
            for (word in breakWords) {
                val _width = word.width
                wordLeft += _width
                if (_width != -1f) {
                    if (tempLine.isEmpty()) {
                        pendingStart = word.start
                        if (currentLine.isEmpty()) {
                            lineTop = pendingStart
                        }
                    }
                    tempLine.add(word)
                    if (word.paragraphStart) {
                        lineLeft = firstLineIndent
                    }
                    // Words keep collecting while the line still has room and none forces a break.
                    if (lineLeft + wordLeft < textWidth && !word.breakAfter) continue
                }
                var lineLeftPre = lineLeft + wordLeft
                // The pending words join the current line if they fit; otherwise the current line
                // is emitted and they open a new one. E.g. width 100 and words 40, 30, 50: 40 and
                // 30 are committed (the marker leaves 69), then 69 + 50 = 119 overflows, so [40,
                // 30] becomes a line and 50 starts the next.
                if (lineLeftPre <= textWidth) {
                    currentLine.addAll(tempLine)
                } else {
                    lines.add(
                        Line(
                            currentLine,
                            lineFirst,
                            false,
                            lineTop,
                            lineIndex,
                            lineLeft
                        )
                    )
                    currentLine = ArrayList()
                    currentLine.addAll(tempLine)
                    lineFirst = false
                    lineTop = pendingStart
                    lineLeftPre = wordLeft
                }
                tempLine.clear()
                // A paragraph end closes the current line at once, emitted with the third Line
                // argument true.
                if (word.paragraphEnd) {
                    lines.add(
                        Line(
                            currentLine,
                            lineFirst,
                            true,
                            lineTop,
                            lineIndex,
                            lineLeftPre
                        )
                    )
                    currentLine = ArrayList()
                    // lineIndex grows only at a paragraph end, so every line of one paragraph
                    // shares a value.
                    lineIndex++
                    lineFirst = false
                    lineTop = pendingStart
                    lineLeft = lineLeftPre
                    wordLeft = 0f
                } else {
                    lineLeft = lineLeftPre
                    wordLeft = 0f
                }
            }
        }
        return lines
    }


    fun getAvailableWidth() =
        width - settings.marginStart - settings.marginEnd


    fun applyStyle() {
        val typeFace = settings.typeface
        val bodyPaint = paints.bodyPaint as TextPaint
        bodyPaint.typeface = typeFace
        val plainPaint = paints.plainPaint as Paint
        plainPaint.typeface = typeFace
        val headingPaint = paints.headingPaint as TextPaint
        headingPaint.typeface = typeFace
        bodyPaint.textSize = settings.primaryFontSize.toFloat()
        plainPaint.textSize = settings.secondaryFontSize.toFloat()
        // The heading size is the primary size times 1.35, truncated; e.g. 20 gives 27.
        headingPaint.textSize = (settings.primaryFontSize * 1.35).toInt().toFloat()
        bodyPaint.color = settings.config.textColor()
        plainPaint.color = settings.config.secondaryTextColor()
        headingPaint.color = settings.config.textColor()
        // Measured last, after the body paint's typeface and size are set, so the indent follows
        // the current font.
        indent = bodyPaint.measureText("缩进")
    }
}
