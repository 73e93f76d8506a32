package keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import layout.GlobalLayoutHandler

/**
 * Keeps a full-screen page's content above the soft keyboard, which adjustResize does not do under
 * a transparent status bar: on each layout pass the content child gets the visible height.
 */
class BugFixer {
    var visibleRect: Rect? = null
    var contentView: ViewGroup? = null
    var childView: View? = null
    var childLayoutParams: FrameLayout.LayoutParams? = null
    var layoutListener: GlobalLayoutHandler? = null
    var mChildOfContent: ViewTreeObserver? = null
    var usableHeightPrevious = 0

    fun possiblyResizeChildOfContent() {
        val child = childView ?: return
        val rect = visibleRect ?: return
        child.getWindowVisibleDisplayFrame(rect)
        val usableHeight = rect.bottom
        if (usableHeight != usableHeightPrevious) {
            val fullHeight = child.rootView.height
            // A difference of more than a quarter of the screen is the keyboard.
            childLayoutParams?.height = if (fullHeight - usableHeight > fullHeight / 4) usableHeight else fullHeight
            child.requestLayout()
            usableHeightPrevious = usableHeight
        }
    }
}
