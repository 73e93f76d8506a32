package app.activitycenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Page requests of the activity centre: pull-to-refresh asks for the first page (empty cursor),
 * load-more for the page after the last cursor, kept in the fragment's query.
 */
class ReaderRequestFunction(private val fragment: ActivityCenterFragment) :
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onRefresh() {
        fragment.viewModel.submitQuery("")
    }

    override fun onLoadMoreRequested() {
        fragment.viewModel.submitQuery(fragment.query)
    }
}
