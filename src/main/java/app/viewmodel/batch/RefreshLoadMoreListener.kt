/*
 * Connects pull-to-refresh and load-more to the view model. Load-more passes the adapter's current
 * item count, so with 20 loaded items it calls loadPage(20); refresh clears pending disposables
 * and restarts at 0.
 */
package app.viewmodel.batch

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class RefreshLoadMoreListener(private val owner: SubscribeRecordFragment) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        val data = owner.getLogAdapter().data
        ((owner.viewModel.value as BatchSubscribeViewModel)).loadPage(data.size)
    }

    override fun onRefresh() {
        ((owner.viewModel.value as BatchSubscribeViewModel).disposables.clear())
        ((owner.viewModel.value as BatchSubscribeViewModel)).loadPage(0)
    }
}
