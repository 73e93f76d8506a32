/*
 * Dismisses the holder first. Then a which of 0 runs the cancel listener, while 1 and 2 both run
 * the confirm listener. Every click ends by passing the view to the autotrack helper.
 */
package actiondialog

import android.view.View
import app.provider3.ServiceLocator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xm.analytics.SensorsAnalytics

/** Clicks of [ActionTypeHolder]'s layouts: [which] 0 is the cancel view, 1 the action button, 2 the cover. */
class TypeOneClickListener(val holder: ActionTypeHolder, val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.dismiss()
        if (which == 0) {
            holder.cancelListener?.onClick(v)
        } else {
            // Without action details, no popup click is reported, but the confirm listener still
            // runs.
            holder.actionDetail?.let {
                SensorsAnalytics.trackPopupClick(
                    it.id.toString(),
                    "2",
                    it.popPosition,
                    it.eventId,
                    it.groupId,
                    ServiceLocator.getAppVersion()
                )
            }
            holder.confirmListener?.onClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
