/*
 * Narrows DrawerLayout's touch interception. With intercept on, an event is claimed only if the
 * base class agrees and the touch lands at or right of the second child's right edge or within two
 * touch slops of the layout's right edge.
 */
package com.fentalix.app.ui.reader.mark

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs) {
    var intercept = true
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val drawer = getChildAt(1)
        // For example, a slop of 8 on a width of 1080 makes x ≥ 1064 the edge zone; the Boolean
        // and does not short-circuit, so super still sees every event.
        val touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        val result: Boolean
        // When enabled, only intercept touches outside the drawer or close to the layout's right edge
        result = if (intercept) {
            (drawer.right <= ev.x || width - 2 * touchSlop <= ev.x) and super.onInterceptTouchEvent(
                ev
            )
        } else {
            super.onInterceptTouchEvent(ev)
        }
        return result
    }
}
