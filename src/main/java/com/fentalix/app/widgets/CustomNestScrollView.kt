/*
 * A nested scroll view that shows a fragment's top app bar once the content has scrolled down far
 * enough and hides it otherwise. The listener is never called. It is used only to reach the
 * fragment behind it, so nothing changes until setScrollListener has been called.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import app.holder.TaggedWrapper
import app.ui.ScrollListener
import com.fentalix.app.ui.mine.MineFragment
import app.binding.MineBinding

class CustomNestScrollView(context: Context, attributeSet: AttributeSet?) : NestedScrollView(context, attributeSet) {

    private var scrollListener: ScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.apply {
            // Throws a ClassCastException unless the listener is a TaggedWrapper whose target is a
            // MineFragment. The binding must also be non-null.
            val fragment = (this as TaggedWrapper).target as MineFragment
            // The threshold is in pixels of vertical scroll: at t = 99 the bar is GONE, and at t =
            // 100 it is VISIBLE.
            if (t >= 100) {
                (fragment.binding!! as MineBinding).mineTopAppbar.visibility = View.VISIBLE
            } else {
                (fragment.binding!! as MineBinding).mineTopAppbar.visibility = View.GONE
            }
        }
    }

    fun setScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }
}
