/*
 * Receives the record list's refresh, item child click and load-more callbacks for
 * SubscribeRecordFragment, which registers a separate instance for each. Refresh and load-more
 * both call the view model's requestCostBook, passing 0 or the number of records already shown.
 */
package unlocked

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.ui.subscribe.chaptersub.ChapterSubscribeActivity
import android.content.Intent

class SubscribeRecordActionListener(
    private val owner: SubscribeRecordFragment,
) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun onRefresh() {
        owner.viewModel.apply {
            // Held subscriptions are disposed so that an earlier request cannot deliver after the
            // refresh.
            disposables.clear()
            requestCostBook( 0)
        }
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // A position outside data throws. A deleted record opens nothing.
        owner.recordAdapter.data[position].let { bookMark  ->
            if (!bookMark .deleted)
            {
                val context = owner.requireContext()
                val intent = Intent(context, ChapterSubscribeActivity::class.java)
                intent.putExtra("book_id", bookMark.bookId)
                context.startActivity(intent)
            }
        }
    }
    override fun onLoadMoreRequested() {
        owner.recordAdapter.data.run {
            // Example: with 20 records shown, the next request passes 20.
            owner.viewModel.requestCostBook(size) }
    }
}
