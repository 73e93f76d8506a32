/*
 * Forwards item taps in the horizontal scroller to the scroller's `listener`.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ItemClickListener(private val scroller: HorizontalScroller) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The position indexes `recommend.books`, so the adapter data must stay in that list's
        // order, or the wrong id is sent.
        scroller.listener?.invoke("${scroller.recommend.books[position].id}", scroller.recommend)
    }
}
