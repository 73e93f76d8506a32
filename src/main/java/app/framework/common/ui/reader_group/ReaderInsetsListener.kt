package app.framework.common.ui.reader_group

import android.view.View
import android.view.WindowInsets

/**
 * The settings panel sits at the bottom of the screen: it keeps clear of the navigation bar by
 * taking its height as bottom padding.
 */
class ReaderInsetsListener : View.OnApplyWindowInsetsListener {

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.systemWindowInsetBottom)
        return insets
    }
}
