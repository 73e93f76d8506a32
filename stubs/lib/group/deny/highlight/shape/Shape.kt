// Stand-in for the guide-overlay library's hole shapes (no registry serves the library): each draws the hole
// over the highlighted bounds into the mask with the given paint, which clears it.
package group.deny.highlight.shape

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

abstract class Shape(private val blurRadius: Float) {
    fun draw(canvas: Canvas, bounds: RectF, paint: Paint) {
        paint.maskFilter = if (blurRadius > 0f) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID) else null
        drawHole(canvas, bounds, paint)
    }

    protected abstract fun drawHole(canvas: Canvas, bounds: RectF, paint: Paint)
}

/** A rectangle with corner radii [rx] and [ry]. */
class RectShape(private val rx: Float = 0f, private val ry: Float = 0f, blurRadius: Float = 0f) : Shape(blurRadius) {
    override fun drawHole(canvas: Canvas, bounds: RectF, paint: Paint) = canvas.drawRoundRect(bounds, rx, ry, paint)
}

/** The circle around the bounds' centre that encloses them. */
class CircleShape(blurRadius: Float = 0f) : Shape(blurRadius) {
    override fun drawHole(canvas: Canvas, bounds: RectF, paint: Paint) {
        val radius = Math.hypot(bounds.width() / 2.0, bounds.height() / 2.0).toFloat()
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint)
    }
}
