/*
 * A colored, clickable link span inside the detail page's top tips text that runs the tips
 * listener when tapped.
 */
package app.bookdetail

import android.view.View
import app.ui.adapter.ColorLinkSpan
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopTips
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TipsClickSpan(
    private val tips: DetailTopTips,
    linkColor: Int,
    bgColor: Int,
) : ColorLinkSpan(linkColor, bgColor, true) {

    override fun onClick(view: View) {
        // A null tips listener throws here, before the click is tracked.
        tips.listener!!.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
