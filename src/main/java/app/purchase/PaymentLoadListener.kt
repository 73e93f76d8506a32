/*
 * Serves both pull-to-refresh and load-more for the recharge history list. Refresh drops running
 * loads and asks from offset 0, while load-more passes the number of rows already shown.
 */
package app.purchase

import purchase.PurchaseDetailsViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class PaymentLoadListener(val fragment: RechargeHistoryFragment) : BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = fragment.viewModel as PurchaseDetailsViewModel
        viewModel.disposables.clear()
        viewModel.loadPurchaseDetails(0)
    }

    override fun onLoadMoreRequested() {
        // For example, with 20 rows shown, the next load starts at offset 20.
        val data = fragment.orderAdapter.data
        (fragment.viewModel as PurchaseDetailsViewModel).loadPurchaseDetails(data.size)
    }
}
