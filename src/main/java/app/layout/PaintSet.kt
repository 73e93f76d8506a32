package app.layout

import android.graphics.Paint
import android.text.TextPaint
import kotlin.math.abs

/**
 * The paints of a reader page: body text, the plain header/footer text (chapter name, progress,
 * time) and the chapter heading. TextPaginator.applyStyle sets their typeface, size and colour.
 */
class PaintSet {

    val bodyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    val plainPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    val headingPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isFakeBoldText = true }

    /**
     * Height of one line of plain text: the strip kept above and below the body for the header
     * and footer lines.
     */
    fun getTextPadding(): Float {
        val fontMetrics = plainPaint.fontMetrics
        return abs(fontMetrics.ascent - fontMetrics.descent)
    }
}
