/*
 * Redraws one reader page, payment or unlock, with the current theme. Each public constructor
 * fills the fields of one page and leaves the other page's fields null, so invoke runs only the
 * branch for that page. The argument passed to invoke is never read; the theme comes from
 * colorTheme instead.
 */
package readerextra

import android.content.Context
import app.binding.PaymentBinding
import app.binding.UnlockListBinding
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import app.layout.TextPaginator
import reader.payment.bind.PaymentViewBinder

/**
 * The redraw step of the payment and unlock pages: applies the reader's current theme to the
 * page and redraws its list (the payment products or the chapters to unlock).
 */
class ReDrawAction private constructor(
    val context: Context,
    val colorTheme: TextPaginator,
    val paymentLayout: PaymentBinding?,
    val paymentController: ReaderPaymentDialogController?,
    val unlockLayout: UnlockListBinding?,
    val unlockAdapter: ReaderUnlockBulkAdapter?
) : (Any?) -> Unit {

    constructor(context: Context, colorTheme: TextPaginator, layout: PaymentBinding, controller: ReaderPaymentDialogController) :
        this(context, colorTheme, layout, controller, null, null)

    constructor(adapter: ReaderUnlockBulkAdapter, colorTheme: TextPaginator, context: Context, layout: UnlockListBinding) :
        this(context, colorTheme, null, null, layout, adapter)

    override fun invoke(theme: Any?) {
        if (paymentLayout != null) {
            PaymentViewBinder.applyPaymentTheme(context, colorTheme, paymentLayout)
            paymentController?.requestModelBuild()
        }
        if (unlockLayout != null) {
            PaymentViewBinder.applyBalanceTheme(context, colorTheme, unlockLayout)
            // notifyDataSetChanged rebinds every row, not just the changed ones, so no visible row
            // keeps its earlier drawing.
            unlockAdapter?.notifyDataSetChanged()
        }
    }
}
