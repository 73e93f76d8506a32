package keyboard

import android.view.ViewTreeObserver
import layout.GlobalLayoutHandler

/**
 * Runs [handler] on each global layout. Two listeners of one handler are equal, so the one made to
 * remove it (kind 0) removes the one that was added (kind 1).
 */
class LayoutListener(val handler: GlobalLayoutHandler, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        handler.invoke()
    }

    override fun equals(other: Any?): Boolean = other is LayoutListener && other.handler == handler

    override fun hashCode(): Int = handler.hashCode()
}
