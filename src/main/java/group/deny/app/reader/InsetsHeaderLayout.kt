package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Header panel that keeps its content below the status bar: its top padding follows the top
 * window inset.
 */
class InsetsHeaderLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val baseTopPadding = paddingTop

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(paddingLeft, baseTopPadding + insets.systemWindowInsetTop, paddingRight, paddingBottom)
        return insets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestApplyInsets()
    }
}
