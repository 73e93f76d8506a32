package readerextra

import android.content.Context
import android.view.View
import app.binding.UnlockListBinding
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import app.model.ChapterDownloadItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.jvm.internal.Ref
import reader.chapter.ReaderBalance
import reader.payment.bind.PaymentViewBinder

/**
 * A tap on a batch of the unlock page's grid: the batch becomes the one the unlock button buys,
 * the grid marks it and the price header and button label are worked out again against the same
 * balance.
 */
class UnlockScrollListener(
    val info: Ref.ObjectRef<ChapterDownloadItem>,
    val context: Context,
    val balance: ReaderBalance,
    val layout: UnlockListBinding
) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.data?.getOrNull(position) as? ChapterDownloadItem ?: return
        info.element = item
        val bulkAdapter = adapter as ReaderUnlockBulkAdapter
        if (position != bulkAdapter.selectedPosition) {
            bulkAdapter.selectedPosition = position
            bulkAdapter.notifyDataSetChanged()
        }
        PaymentViewBinder.bindBulkPayment(context, balance, item, layout)
    }
}
