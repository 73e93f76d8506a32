/*
 * Turns list gestures into view-model requests and navigation. Refresh and load-more both call
 * requestRecords with an offset, and a tap on a child of a batch record opens that batch's log.
 */
package app.mapping2

import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity

class SubscribeRecordListener(val fragment: SubscribeRecordFragment) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onRefresh() {
        val viewModel = fragment.viewModel
        // Dropping pending requests first keeps an older page from landing after the fresh one.
        viewModel.disposables.clear()
        viewModel.requestRecords(0)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val costDetail = fragment.adapter.data[position]
        if (costDetail.batch) {
            val context = fragment.requireContext()
            val intent = Intent(context, BatchSubscribeLogActivity::class.java)
            intent.putExtra("book_id", costDetail.bookId)
            intent.putExtra("batch_id", costDetail.id)
            context.startActivity(intent)
        }
    }

    override fun onLoadMoreRequested() {
        val data = fragment.adapter.data
        // The offset is the count already shown: with 20 records loaded, the next request starts
        // from 20.
        fragment.viewModel.requestRecords(data.size)
    }
}
