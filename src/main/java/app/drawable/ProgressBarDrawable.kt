/*
 * Draws a horizontal gauge: a stroked rounded body, a filled tab a quarter of the height wide on
 * its right end, and an inner fill whose width follows percent. One paint does all three passes,
 * switching style between them, and setAlpha and setColorFilter change that paint.
 */
package app.drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ProgressBarDrawable : Drawable() {

    var percent = 100f

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val rect = RectF()

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val height = bounds.height()
        // Example: bounds 0,0,100,40 give a body from x 0 to 90, then a tab from x 90 to 100
        // spanning y 10 to 30.
        rect.set(bounds.left.toFloat(), bounds.top.toFloat(), (bounds.right - height / 4).toFloat(), bounds.bottom.toFloat())
        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(rect, 2f, 2f, paint)
        rect.set(rect.right, rect.top + height / 4f, rect.right + height / 4f, rect.top + height * 3 / 4f)
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rect, 2f, 2f, paint)
        val width = getProgressWidth()
        // The fill sits one dp (density in px) inside the body; with density 2 and percent 50 its
        // width is (90 − 2) × 0.5 = 44, so it spans x 2 to 44.
        rect.set(bounds.left.toFloat() + Resources.getSystem().displayMetrics.density, bounds.top.toFloat() + Resources.getSystem().displayMetrics.density, bounds.left + width, bounds.bottom.toFloat() - Resources.getSystem().displayMetrics.density)
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawRoundRect(rect, 2f, 0f, paint)
    }

    private fun getProgressWidth(): Float {
        val bounds = bounds
        var width = (bounds.width() - bounds.height() / 4).toFloat()
        width -= Resources.getSystem().displayMetrics.density
        width = width * percent / 100f
        return width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
