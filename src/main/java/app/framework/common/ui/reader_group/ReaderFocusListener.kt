package app.framework.common.ui.reader_group

import android.view.View

/**
 * When the reader's root view gets the focus back (a dialog or the keyboard left), the system
 * bars are hidden again.
 */
class ReaderFocusListener(val fragment: WelvaNoFragment, val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(v)
        }
    }
}
