/*
 * A view that shows an animated dot spinner in the accent colour, used as its background. The
 * spinner starts as soon as the view is built. Visibility changes then stop it when the view is
 * hidden or gone and restart it when the view becomes visible again.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import spinner.DotSpinnerDrawable

class LoadingView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    val progressDrawable: DotSpinnerDrawable

    init {
        val color: Int = ContextCompat.getColor(context, R.color.colorAccent)
        val list = ColorStateList.valueOf(color)
        progressDrawable = DotSpinnerDrawable(list)
        // Set as the background, so it fills the view's bounds without any custom drawing.
        background = progressDrawable
        progressDrawable.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
        if (visibility == View.VISIBLE) {
            // The running checks avoid calling start or stop on a spinner that is already in that
            // state.
            if (!progressDrawable.isRunning()) progressDrawable.start()
        } else {
            if (progressDrawable.isRunning()) progressDrawable.stop()
        }
    }
}
