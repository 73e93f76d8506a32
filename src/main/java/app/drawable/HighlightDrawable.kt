package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class HighlightDrawable : Drawable() {
    private val paint = Paint().apply { color = Color.parseColor("#4dab52ff") }

    /**
     * Fills the whole bounds with a single semi-transparent color. One Paint is kept and holds the
     * alpha and color filter.
     */
    final override fun draw(canvas: Canvas) {
        val bounds = bounds
        canvas.drawRect(bounds, paint)
    }

    final override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"),
    )
    /**
     * Reports TRANSLUCENT because the fill color has an alpha below full.
     */
    final override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
