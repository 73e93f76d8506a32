package app.mapping2

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** Mode 0 navigates back, any other mode retries loading the records. */
class ToolbarClickListener(val fragment: SubscribeRecordFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> fragment.run {
                // Loading is shown before the request so the retry view is replaced while the
                // records load.
                mStateHelper.showLoading()
                viewModel.disposables.clear()
                // Retrying starts again from offset 0, on an emptied list: outside a refresh the
                // first page is appended to what is shown.
                adapter.setNewData(mutableListOf())
                viewModel.requestRecords(0)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
