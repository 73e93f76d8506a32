/*
 * Runs one of four actions for a DiscoverFragment click, picked by behavior, and then reports the
 * click to SensorsDataAutoTrackHelper.
 */
package app.viewmodel

import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.BaseBindingFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import android.content.Intent
import com.fentalix.app.ui.rewards.RewardsActivity

class HomeClickListener(
    private val fragment: DiscoverFragment,
    private val behavior: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (behavior == 0) {
            UiHelpers.openSearch(fragment.requireContext())
        } else if (behavior == 1) {
            UiHelpers.openSearch(fragment.requireContext())
        } else if (behavior == 2) {
            // Behavior 2 gives requireLoginFromSource a MainFragmentSupplier built with 1, which
            // calls MessageMapper.open when invoked.
            fragment.requireLoginFromSource(
                null,
                "home",
                MainFragmentSupplier(fragment, 1)
            )
        } else {
            // Any behavior other than 0, 1 or 2, including negatives, lands here.
            fragment.startActivity(Intent(fragment.requireContext(), RewardsActivity::class.java))
        }
        // Tracking runs after the branch that was taken, and the view may be null.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
