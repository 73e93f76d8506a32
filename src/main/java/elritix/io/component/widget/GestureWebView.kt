package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Web view that keeps its gestures from the scrolling parents around it.
 */
class GestureWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // At an edge the parent may take the gesture over.
        if (clampedX || clampedY) parent?.requestDisallowInterceptTouchEvent(false)
    }

    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
