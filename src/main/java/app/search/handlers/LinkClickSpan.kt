/*
 * A colored link span whose click only reports the tapped view to the analytics tracker.
 */
package app.search.handlers

import app.ui.adapter.ColorLinkSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LinkClickSpan(
    textColor: Int,
    linkColor: Int,
    underline: Boolean
) : ColorLinkSpan(textColor, linkColor, underline) {

    /**
     * The click triggers no navigation or other action here; the span's colors and underline come
     * from ColorLinkSpan.
     */
    override fun onClick(widget: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}
