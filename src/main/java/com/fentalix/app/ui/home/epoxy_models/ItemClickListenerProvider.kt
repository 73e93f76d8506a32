/*
 * A zero-argument factory that `lazy` calls to build the ItemClickListener for one
 * HorizontalScroller.
 */
package com.fentalix.app.ui.home.epoxy_models

internal class ItemClickListenerProvider(
    private val scroller: HorizontalScroller
) : Function0<ItemClickListener> {
    override fun invoke(): ItemClickListener {
        return ItemClickListener(scroller)
    }
}
