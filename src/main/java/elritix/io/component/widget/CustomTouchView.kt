package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Layer over the reader that holds the web view. With touch disabled, touches pass through it to
 * the views beneath.
 */
class CustomTouchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var touchEnable = true

    fun setTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchEnable && super.dispatchTouchEvent(ev)

    companion object {
        @JvmField
        var viewId = 0
    }
}
