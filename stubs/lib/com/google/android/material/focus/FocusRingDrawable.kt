// Stand-in for a focus-ring drawable that the served Material library (1.11.0) does not hold: a ring around its bounds whose
// growth k (0 to 1) an animator drives; the ring is drawn with alpha k.
package com.google.android.material.focus

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class FocusRingDrawable(color: Int) : Drawable() {
    @JvmField
    var k = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        this.color = color
    }

    override fun draw(canvas: Canvas) {
        val base = paint.alpha
        paint.alpha = (base * k.coerceIn(0f, 1f)).toInt()
        val inset = paint.strokeWidth / 2
        canvas.drawRect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset, paint)
        paint.alpha = base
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
