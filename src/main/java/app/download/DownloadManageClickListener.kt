/*
 * Handles two clicks on the download-management screen, chosen by caseIndex: the toolbar's back
 * navigation, and the retry action on the error state, which shows loading and asks the view model
 * to observe chapters again.
 */
package app.download

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DownloadManageClickListener(private val fragment: DownloadManageFragment, private val caseIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.apply {
                    activity?.onBackPressed()
                }
                // The click is reported to the Sensors auto-track helper after the action has run,
                // in both branches.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                fragment.apply {
                    mStateHelper.showLoading()
                    downloadViewModel.observeChapters()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
