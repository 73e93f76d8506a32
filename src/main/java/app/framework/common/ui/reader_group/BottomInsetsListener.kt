package app.framework.common.ui.reader_group

import android.os.Build
import android.view.View
import android.view.WindowInsets

class BottomInsetsListener : View.OnApplyWindowInsetsListener {
    /**
     * Pads the bottom of the view by the navigation bar inset.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // Newer versions report the navigation bar inset directly; older ones use the system window inset.
        val bottom =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            else insets.systemWindowInsetBottom
        // Left, top and right padding are kept. Bottom is replaced rather than added to, so
        // repeated inset passes do not stack.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        // The insets are returned as received, so children still get them.
        return insets
    }
}
