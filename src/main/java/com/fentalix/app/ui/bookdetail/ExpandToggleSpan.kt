/*
 * Clickable span that flips a FolderTextView between expanded and collapsed, passes the new state
 * to its listener and requests a redraw.
 */
package com.fentalix.app.ui.bookdetail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExpandToggleSpan(textView: FolderTextView) : ClickableSpan() {

    val textView: FolderTextView = textView

    override fun onClick(widget: View) {
        textView.isExpand = !textView.isExpand
        val expanded = textView.isExpand
        textView.mListener?.invoke(expanded)
        // Cleared before invalidate, so the redraw starts from an undrawn state.
        textView.contentDrawn = false
        textView.invalidate()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
