/*
 * Fills a ScrimDrawable's bounds with its paint as a square-cornered rectangle, then draws its
 * inner drawable, if any, stretched to the same bounds.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.reader.drawables.ScrimDrawable

abstract class DelegatingDrawable: Drawable(){

    final override fun draw(canvas: Canvas) {
        // Draw background;
        val scrimDrawable = this as ScrimDrawable
        val bounds = scrimDrawable.bounds
        val rectF = RectF(bounds)
        canvas.drawRoundRect(rectF, 0f,0f,scrimDrawable.paint)

        scrimDrawable.drawable?.let {
            it.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
            it.draw(canvas)
        }
    }
}
