/*
 * Routes clicks in a message-list fragment by the kind fixed at construction. Kinds 0 to 3 launch
 * newIntent with 1, 3, 4 and 5 through resultLauncher. Kind 4 goes back through the activity, and
 * kind 5 and every other kind reload the list.
 */
package com.fentalix.app.ui.message

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NotificationFragmentClickListener(private val fragment: NotificationFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Launching through the result launcher delivers the opened screen's result back
                // to the fragment's registered callback.
                fragment.resultLauncher.launch(fragment.newIntent(1))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                fragment.resultLauncher.launch(fragment.newIntent(3))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                fragment.resultLauncher.launch(fragment.newIntent(4))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                fragment.resultLauncher.launch(fragment.newIntent(5))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                // The loading view goes up before the request starts, so it shows while messages
                // load.
                fragment.mStateHelper.showLoading()
                val viewModel = fragment.viewModel
                viewModel.loadMessages(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                fragment.mStateHelper.showLoading()
                val viewModel = fragment.viewModel
                viewModel.loadMessages(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
