package com.facebook.appevents.internal

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The app's shared helper object (moved into this package); holds the soft keyboard helper. */
object d_2 {

    /** Shows the soft keyboard for [view] (focusing it first) when [show], else hides it from the view's window. */
    @JvmStatic
    fun Y(view: View, show: Boolean) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (show) {
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
