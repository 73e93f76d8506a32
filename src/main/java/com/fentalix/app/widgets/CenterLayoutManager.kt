/*
 * Gives a horizontal, non-reversed list a smooth scroll that stops with the target item centred
 * rather than just visible. smoothScrollToPosition creates a new centring scroller for each call
 * and starts it. The scroller replaces only the distance calculation.
 */
package com.fentalix.app.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State, position: Int) {
        // The recycler view is asserted non-null here, so a null argument throws.
        val linearSmoothScroller: LinearSmoothScroller = CenterSmoothScroller(recyclerView!!.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    /** Scrolls until the target item's centre is at the list's centre. */
    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * This is the box centre minus the view centre, and snapPreference is ignored. For
         * example, with a box from 0 to 1000 (centre 500) and a view from 700 to 900 (centre 800),
         * the result is -300, which moves the item 300 px toward the start.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
            (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
}
