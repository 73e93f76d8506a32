package com.fentalix.app

import android.view.View
import app.model.DeepLinkMessage
import com.fentalix.app.ui.message.NotificationFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.highlight.HighlightManager

/**
 * A click that acts on a screen with two values the screen handed it; kind 2 (the only kind
 * built) deletes a message from the message menu and closes the menu as its other items do.
 */
class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as NotificationFragment
        val message = first as DeepLinkMessage
        fragment.viewModel.deleteMessages(intArrayOf(message.messageId))
        (second as HighlightManager).dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
