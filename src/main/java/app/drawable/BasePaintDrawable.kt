/*
 * Base Drawable that hands drawing to drawContent and puts alpha and color filter changes on the
 * Paint a subclass returns from getPaint, then requests a redraw. Opacity is always reported as
 * translucent.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class BasePaintDrawable : Drawable() {
    final override fun draw(canvas: Canvas) {
        drawContent(canvas)
    }

    final override fun setAlpha(alpha: Int) {
        // getPaint must return the same Paint on each call, or this alpha is lost before drawing.
        getPaint().alpha = alpha
        invalidateSelf()
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        getPaint().colorFilter = colorFilter
        invalidateSelf()
    }

    abstract fun drawContent(canvas: Canvas)

    abstract fun getPaint(): Paint

    abstract fun applyAlpha(alpha: Int)

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"),
    )
    final override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
