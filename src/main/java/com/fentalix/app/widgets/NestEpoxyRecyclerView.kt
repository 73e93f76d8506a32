/*
 * An Epoxy recycler view nested inside another scrolling parent that decides, on each move,
 * whether the parent may take over the gesture. It records the touch-down point and remembers
 * whether one of its own children has asked the parent not to intercept. The override of
 * requestDisallowInterceptTouchEvent keeps that flag up to date.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView
import kotlin.math.abs

class NestEpoxyRecyclerView(context: Context, attributeSet: AttributeSet?)
    : EpoxyRecyclerView(context, attributeSet) {

    private var downX = 0
    private var downY = 0
    private var disallowIntercept = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                // Cleared on each new gesture, so a request from a child in an earlier gesture has
                // no effect.
                disallowIntercept = false
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // The parent may intercept only when horizontal travel exceeds twice the vertical
                // travel and no child has blocked interception. For example, dx = 30 and dy = 10
                // gives 30 > 20, so the parent is allowed. With dx = 30 and dy = 20, it is
                // blocked.
                if (abs(moveX - downX) > 2 * abs(moveY - downY) && !disallowIntercept) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            else -> {

            }
        }
        // The check runs before dispatch, so a child's request made during this event takes effect
        // on the next move.
        return super.dispatchTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallow)
        disallowIntercept = disallow
    }

}
