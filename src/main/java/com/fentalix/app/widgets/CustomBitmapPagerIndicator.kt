package com.fentalix.app.widgets

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * A pager indicator that draws an image where the line indicator would draw its line: the image
 * follows the selected title and is stretched to the line's width and height.
 */
class CustomBitmapPagerIndicator(context: Context) : LinePagerIndicator(context) {
    private var image: android.graphics.drawable.Drawable? = null

    /** The drawable resource drawn under the selected title. */
    fun setBitmap(resId: Int) {
        image = ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = image ?: return super.onDraw(canvas)
        drawable.setBounds(mLineRect.left.toInt(), mLineRect.top.toInt(), mLineRect.right.toInt(), mLineRect.bottom.toInt())
        drawable.draw(canvas)
    }
}
