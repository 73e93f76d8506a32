/*
 * Handles the clicks of the recharge history screen, choosing the action by the type it was built
 * with. Type 0 is the retry action of the error state: it shows loading, empties the list and
 * reloads from the start. Any other type goes back as the back key does.
 */
package app.purchase

import purchase.PurchaseDetailsViewModel
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PaymentClickListener(val fragment: RechargeHistoryFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.mStateHelper.showLoading()
                // Emptied first: outside a refresh the first page is appended to what is shown.
                fragment.orderAdapter.setNewData(mutableListOf())
                val viewModel = fragment.viewModel as PurchaseDetailsViewModel
                // Disposing the view model's running subscriptions first keeps a late result of an
                // earlier load from landing in the list just emptied.
                viewModel.disposables.clear()
                // 0 is the offset of the first item, so the list starts over.
                viewModel.loadPurchaseDetails(0)
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
        }
        // Reported for every type, after the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
