/*
 * Draws a five-digit numeric code as a row of outlined squares in place of the usual edit-text
 * look. The text is typed as normal, but onDraw skips the default drawing and paints each digit
 * centred in its own square.
 */
package com.fentalix.app.ui.settings.email.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Verification code field: one square per digit, the square of the next digit highlighted.
 */
class SquarePinField(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * The length filter below uses this count, so the text never has more digits than there are
     * squares.
     */
    private val fields = 5
    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.GRAY
    }
    /**
     * Copying boxPaint keeps its stroke style and width; only the colour differs.
     */
    private val highlightPaint = Paint(boxPaint).apply { color = Color.BLUE }
    private val digitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 20 * density
        color = Color.BLACK
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(fields))
        // The squares are the only visible part, so the cursor and the default background are
        // removed.
        isCursorVisible = false
        background = null
        minHeight = (56 * density).toInt()
    }

    fun setHighlightPaintColor(color: Int) {
        highlightPaint.color = color
        invalidate()
    }

    fun setTextPaintColor(color: Int) {
        digitPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 8 * density
        // Width 360px, density 1, no padding: (360 − 32) / 5 = 65.6, and height 56 − 3 = 53, so
        // each square is 53px.
        val size = minOf((width - paddingLeft - paddingRight - gap * (fields - 1)) / fields, height - 2 * boxPaint.strokeWidth)
        val text = text?.toString().orEmpty()
        val top = (height - size) / 2
        for (i in 0 until fields) {
            val left = paddingLeft + i * (size + gap)
            // The square at index text.length is highlighted: with "12" typed it is the third one,
            // and once all five digits are in, none is.
            canvas.drawRect(left, top, left + size, top + size, if (i == text.length) highlightPaint else boxPaint)
            if (i < text.length) {
                // Ascent is negative, so this offset centres each glyph vertically in its square.
                val baseline = top + size / 2 - (digitPaint.descent() + digitPaint.ascent()) / 2
                canvas.drawText(text, i, i + 1, left + size / 2, baseline, digitPaint)
            }
        }
    }
}
