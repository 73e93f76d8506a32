/*
 * Routes a row click by the kind fixed at construction: 0 calls the item's listener with its
 * message, 1 calls its action listener with message and view, and any other kind calls
 * onMoreClick.
 */
package com.fentalix.app.ui.message

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NotificationActiveClickListener(private val item: NotificationActiveItem, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                item.listener?.invoke(item.message)
                // The click is tracked even when the listener is null.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                item.actionListener?.invoke(item.message, view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> NotificationActiveItem.onMoreClick(item, view)
        }
    }
}
