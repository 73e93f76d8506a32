/*
 * Click handler shared by the screen's retry and navigation buttons. Type 0 shows loading,
 * re-enables paging and reloads the page. Any other type finishes the host activity with its exit
 * transition. Both branches report the click to the analytics auto-track helper after acting.
 */
package app.ui.subrecommend

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// 0: retry loading the page, else: close the screen
class RecommendClickListener(
    val fragment: RecommendFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.mStateHelper.showLoading()
                // This re-opens paging after RecommendStateHandler turned it off on an EmptyState
                // result.
                fragment.getLoadMoreListener().setHasMoreData(true)
                (fragment.viewModelLazy.value as RecommendViewModel).loadData()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
