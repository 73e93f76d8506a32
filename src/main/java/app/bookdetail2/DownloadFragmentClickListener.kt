/*
 * Routes clicks on the download screen: id 0 goes back through the host activity, and any other id
 * shows the loading state and reloads user info and the download list. Every click is then
 * reported for analytics tracking.
 */
package app.bookdetail2

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DownloadFragmentClickListener(private val fragment: DownloadChapterFragment, private val id: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> fragment.activity?.onBackPressed()
            else -> {
                fragment.statusHelper?.showLoading()
                val viewModel = fragment.viewModel
                viewModel.loadUserInfo()
                viewModel.loadDownloadList()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
