package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.abs

/**
 * The animated page turns of BookPageView2, [kind] picking one: 0 covers (the front page slides
 * over the back page, which stays put), 1 slides (both pages move together), 2 fades (the front
 * page turns transparent as the turn goes on). [drawTarget] is the Matrix kinds 0 and 1 place
 * the pages with, or the Paint kind 2 fades with.
 */
class ConfigurablePageRenderer(@JvmField val kind: Int) : DefaultPageRenderer() {
    @JvmField
    var drawTarget: Any? = null

    override fun drawPage(canvas: Canvas, front: Bitmap?, back: Bitmap?, offsetX: Float, offsetY: Float, moving: Boolean) {
        if (!moving || front == null) {
            super.drawPage(canvas, front, back, offsetX, offsetY, moving)
            return
        }
        val width = canvas.width.toFloat()
        when (kind) {
            0 -> {
                back?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                val matrix = drawTarget as Matrix
                matrix.setTranslate(offsetX, 0f)
                canvas.drawBitmap(front, matrix, null)
            }
            1 -> {
                val matrix = drawTarget as Matrix
                matrix.setTranslate(offsetX, 0f)
                canvas.drawBitmap(front, matrix, null)
                // The back page follows on the side the front page leaves.
                back?.let {
                    matrix.setTranslate(if (offsetX < 0f) offsetX + width else offsetX - width, 0f)
                    canvas.drawBitmap(it, matrix, null)
                }
            }
            else -> {
                back?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                val paint = drawTarget as Paint
                // Fully opaque at rest, fully transparent once the turn has moved a whole width.
                paint.alpha = (255 * (1f - (abs(offsetX) / width).coerceIn(0f, 1f))).toInt()
                canvas.drawBitmap(front, 0f, 0f, paint)
            }
        }
    }
}
