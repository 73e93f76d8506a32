package render

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Draws the page bitmaps of BookPageView2 with no turn animation: the page in front fills the
 * view, whatever the offsets of a running turn.
 */
open class DefaultPageRenderer {
    /**
     * [front] is the page the turn moves, [back] the page it uncovers (null when no turn runs);
     * [offsetX] and [offsetY] are how far the turn has moved, [moving] whether one runs.
     */
    open fun drawPage(canvas: Canvas, front: Bitmap?, back: Bitmap?, offsetX: Float, offsetY: Float, moving: Boolean) {
        front?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
