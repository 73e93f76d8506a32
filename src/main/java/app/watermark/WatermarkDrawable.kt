/*
 * Draws an optional icon inset by 4dp on each side, then centres a single "0" drawn in 9sp text of
 * the given colour over it. The text size and glyph height are measured once at construction. The
 * width is measured again on each draw. Alpha and colour filter changes go only to the paint, so
 * they affect the text and not the icon.
 */
package app.watermark

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import util.DensityUtils

class WatermarkDrawable(
    private val icon: Drawable?,
    private val color: Int,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val char = "0"
    private val padding = DensityUtils.dpToPx(4).toInt()

    init {
        paint.color = color
        paint.textSize = DensityUtils.spToPx(9f)
        // Only the height of these bounds is kept, because draw replaces the width.
        paint.getTextBounds(char, 0, char.length, textBounds)
    }

    override fun draw(canvas: Canvas) {
        paint.color = color
        icon?.setBounds(
            bounds.left + padding,
            bounds.top + padding,
            bounds.right - padding,
            bounds.bottom - padding,
        )
        icon?.draw(canvas)
        val width = paint.measureText(char).toInt()
        // The width becomes the advance width from measureText, while the glyph height from init
        // stays as it is.
        textBounds.set(0, 0, width, textBounds.height())
        // For example, with bounds 40px wide and text 6px wide, x is 17, so the text starts 17px
        // in from the left edge.
        val x = (bounds.width() - textBounds.width()) / 2f
        // y is an offset measured up from the bottom edge to the baseline, and the extra 0.5dp
        // raises the text slightly.
        val y = (bounds.height() - textBounds.height()) / 2f + DensityUtils.dpToPxFloat(0.5f)
        canvas.drawText(
            char,
            bounds.left + x,
            bounds.bottom - y,
            paint,
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
