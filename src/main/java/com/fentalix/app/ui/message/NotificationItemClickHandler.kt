/*
 * Routes a click on a notification item: action 0 hands the message to item.listener, and any
 * other action hands the message and view to item.actionListener; each path then reports the click
 * for analytics.
 */
package com.fentalix.app.ui.message

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NotificationItemClickHandler(
        private val item: NotificationItem,
        private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                item.listener?.invoke(item.message)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                item.actionListener?.invoke(item.message, v!!)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
