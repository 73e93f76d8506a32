/*
 * Handles taps on ActionBottomDialog's two buttons. Type 0 dismisses the dialog and runs the
 * cancel listener. Any other type dismisses it, reports a popup click for the stored detail and
 * runs the confirm listener.
 */
package actiondialog

import android.view.View
import app.provider3.ServiceLocator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xm.analytics.SensorsAnalytics

class ActionButtonClickListener(val dialog:ActionBottomDialog,val buttonType:Int):View.OnClickListener{
    override fun onClick(v: View) {
        when(buttonType){
            0->{
                // The dialog is dismissed before the listener runs, so the listener always sees a
                // closed dialog.
                dialog.dismiss()
                dialog.cancelListener!!.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else->{
                dialog.dismiss()
                // The click is reported only if bindData has stored a detail. The confirm listener
                // still runs either way.
                dialog.actionDetail?.let {
                    SensorsAnalytics.trackPopupClick(
                        it.id.toString(),
                        "2",
                        it.popPosition,
                        it.eventId,
                        it.groupId,
                        ServiceLocator.getAppVersion()
                    )
                }
                dialog.confirmListener!!.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
