package com.fentalix.app.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r0_2
import androidx.recyclerview.widget.x1_2
import com.google.android.material.carousel.b_2

/**
 * A horizontal, non-reversed list whose smooth scrolls use a custom scroller instead of the
 * default one.
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: x1_2, position: Int) {
        // The !! throws if this is called with a null RecyclerView.
        val linearSmoothScroller: r0_2 = b_2(recyclerView!!.context, 2)
        linearSmoothScroller.a = position
        startSmoothScroll(linearSmoothScroller)
    }
}
