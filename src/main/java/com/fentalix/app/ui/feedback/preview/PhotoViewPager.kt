package com.fentalix.app.ui.feedback.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The preview's pager. Zoomable pages can hand it a touch stream whose pointer index is already
 * gone, which ViewPager answers with IllegalArgumentException; such an event is simply not
 * intercepted.
 */
class PhotoViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
