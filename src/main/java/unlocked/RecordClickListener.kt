/*
 * Handles two clicks on SubscribeRecordFragment, chosen by type. Type 0 is the toolbar's back
 * navigation. Any other type is the error state's retry, which reloads the records from 0. Each
 * click is reported to the Sensors auto-tracker after it is handled.
 */
package unlocked

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RecordClickListener(
    private val owner: SubscribeRecordFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                owner.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                owner. stateHelper.showLoading()
                // Emptied first: outside a refresh the first page is appended to what is shown.
                owner.recordAdapter.setNewData(mutableListOf())
                owner. viewModel.apply {
                    // Disposing the view model's held subscriptions first stops an earlier request
                    // from delivering into the emptied list.
                    disposables.clear()
                    requestCostBook(0)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
