/*
 * A text view that reads up to four compound drawables and one shared width and height from XML
 * attributes. It sizes every drawable to that width and height before attaching them.
 * setCompoundDrawables uses each drawable's existing bounds, so the bounds must be set first.
 * setDrawableLeft applies the same size to a drawable set later from code.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fentalix.app.R

class CustomDrawableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    private var drawableLeft: Drawable? = null
    private var drawableRight: Drawable? = null
    private var drawableTop: Drawable? = null
    private var drawableBottom: Drawable? = null

    /**
     * Both sizes default to 0 when the attribute is absent. A drawable with 0×0 bounds is attached
     * but draws nothing.
     */
    private var drawableWidth = 0
    private var drawableHeight = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableTextView).apply {
            for (i in 0 until indexCount) {
                getIndex(i).let { attr ->
                    when (attr) {
                        // Styleable indices are matched as raw integers: 0 is bottom, 1 is height,
                        // 2 is left, 3 is right, 4 is top and 5 is width.
                        0 -> drawableBottom = getDrawable(attr)
                        2 -> drawableLeft = getDrawable(attr)
                        4 -> drawableTop = getDrawable(attr)
                        3 -> drawableRight = getDrawable(attr)
                        5 -> drawableWidth =
                                getDimensionPixelSize(attr, 0)
                        1 -> drawableHeight =
                                getDimensionPixelSize(attr, 0)
                    }
                }
            }
            // Recycling after the loop returns the typed array, which must not be read again.
            recycle()
        }
        drawableLeft?.apply { setBounds(0, 0, drawableWidth, drawableHeight) }
        drawableRight?.apply { setBounds(0, 0, drawableWidth, drawableHeight) }
        drawableTop?.apply { setBounds(0, 0, drawableWidth, drawableHeight) }
        drawableBottom?.apply { setBounds(0, 0, drawableWidth, drawableHeight) }
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom)
    }

    fun setDrawableLeft(d: Drawable?) {
        d?.setBounds(0, 0, drawableWidth, drawableHeight)
        // Passes null for the top, right and bottom sides, so any drawables set there from XML are
        // removed.
        setCompoundDrawables(d, null, null, null)
    }
}
