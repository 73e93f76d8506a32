/*
 * A click listener whose type picks the action. Type 0 shows the loading state and asks the feed
 * view model to reload; any other value finishes the hosting activity with its exit transition.
 */
package app.ui.subrecommend2

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 重试加载或关闭页面的点击监听
 */
class SubRecommendClickListener(
    private val fragment: SubRecommendFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.mStateHelper.showLoading()
                fragment.feedViewModel.loadRecommend()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // requireActivity throws if the fragment is no longer attached.
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
