/*
 * Click listener whose kind picks the action: 0 reloads the recommendations and shows the loading
 * state (the retry button), and any other value finishes the activity with its exit transition
 * (the toolbar back arrow). Both paths report the click to Sensors analytics.
 */
package app.recommend

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RecommendClickListener(
    val fragment: RecommendMoreFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.viewModel.loadRecommend()
                fragment.binding!!.statusLayout.showLoading()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
