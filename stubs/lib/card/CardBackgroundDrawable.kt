// Stand-in: CardView's rounded background drawable (androidx.cardview keeps it package-private) under the name the
// hub branch uses: a filled round rect inset by the shadow space when compat padding is on.
package card

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class CardBackgroundDrawable(color: Int, var radius: Float) : Drawable() {
    /** The shadow space (the card's max elevation) reserved around the round rect. */
    var elevation: Float = 0f
    var useCompatPadding: Boolean = false
    var preventCornerOverlap: Boolean = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val boundsF = RectF()

    fun updateBounds(bounds: Rect?) {
        val b = bounds ?: getBounds()
        boundsF.set(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        if (useCompatPadding) {
            val h = ShadowPaddingCalculator.calculateHorizontalPadding(radius, elevation, preventCornerOverlap)
            val v = ShadowPaddingCalculator.calculateVerticalPadding(radius, elevation, preventCornerOverlap)
            boundsF.inset(h, v)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
