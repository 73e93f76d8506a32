package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class HighlightDrawable : Drawable() {
    /**
     * Fills the whole bounds with a single semi-transparent color. A new Paint is created on every
     * draw.
     */
    final override fun draw(canvas: Canvas) {
        val bounds = bounds
        val paint = Paint()
        paint.color = Color.parseColor("#4dab52ff")
        canvas.drawRect(bounds, paint)
    }

    final override fun setAlpha(alpha: Int) {
        val paint = Paint()
        paint.color = Color.parseColor("#4dab52ff")
        paint.alpha = alpha
        invalidateSelf()
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        val paint = Paint()
        paint.color = Color.parseColor("#4dab52ff")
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
