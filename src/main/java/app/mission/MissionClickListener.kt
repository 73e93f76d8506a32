/*
 * Click listener for MissionFragment views, chosen by type. Type 0 goes back through the activity,
 * and any other value shows the loading state and reloads welfare data. Both paths then report the
 * click to analytics.
 */
package app.mission

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MissionClickListener(val fragment: MissionFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.type) {
            0 -> {
                this.fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                this.fragment.mStateHelper.showLoading()
                this.fragment.viewModel.loadWelfareData()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
