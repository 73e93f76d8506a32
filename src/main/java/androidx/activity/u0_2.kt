/*
 * On attach, sends the view's current visible on-screen rectangle to the sink and registers the
 * scroll and layout listeners. On detach it removes both, so they stay registered only while the
 * view is attached.
 */
package androidx.activity

import android.graphics.Rect
import android.view.View

class u0_2(
    val visibleRectSink: kotlinx.coroutines.channels.s_2,
    val view: View,
    val scrollListener: s0_2,
    val layoutListener: r0_2
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        visibleRectSink.j(rect)
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        view.addOnLayoutChangeListener(layoutListener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        v.removeOnLayoutChangeListener(layoutListener)
    }
}
