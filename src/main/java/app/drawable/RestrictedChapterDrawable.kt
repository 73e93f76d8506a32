/*
 * Draws two fixed lines of gray text, each centered horizontally in the bounds, with the title's
 * glyph tops at the top of the bounds and the message 20 px below the title. Both texts are
 * measured once at construction, and those sizes drive both draw and the intrinsic height.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

import androidx.work.MiscHelpers

class RestrictedChapterDrawable : Drawable() {
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        textSize = MiscHelpers.dpToPx(14.0f)
        isLinearText = true
    }
    /**
     * These are filled in init, and their tops are negative offsets from the baseline, which draw
     * relies on.
     */
    val titleBounds = Rect()
    val messageBounds = Rect()

    val titleText: String = "Sorry, this chapter has been restricted"
    val messageText: String = "due to its illegal content."

    init {
        textPaint.getTextBounds(titleText, 0, titleText.length, titleBounds)
        textPaint.getTextBounds(messageText, 0, messageText.length, messageBounds)
    }

    override fun draw(canvas: Canvas) {
        // 横向居中
        val x1 = bounds.left + (bounds.width() - titleBounds.width()) / 2f
        // The title's glyph tops sit at bounds.top, so its baseline is offset by the glyph ascent.
        val y1 = bounds.top - titleBounds.top.toFloat()
        canvas.drawText(titleText, x1, y1, textPaint)
        // For example, bounds.top 100, title top -30 and bottom 8, and message top -30 give y1 =
        // 130 and y2 = 130 + 8 + 20 + 30 = 188, so the message glyphs start at 158.
        val x2 = bounds.left + (bounds.width() - messageBounds.width()) / 2f
        // The message glyphs start a 20px gap below the bottom of the title glyphs.
        val y2 = y1 + titleBounds.bottom + 20f - messageBounds.top
        canvas.drawText(messageText, x2, y2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth(): Int = bounds.width()
    /**
     * Heights of 38 and 38 give 38 + 20 + 38 = 96.
     */
    override fun getIntrinsicHeight(): Int = titleBounds.height() + 20 + messageBounds.height()
}
