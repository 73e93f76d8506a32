package readerextra

import app.framework.common.ui.reader_group.ReaderEventHandler
import com.welvano.app.extra.ExtraView
import kotlin.jvm.internal.Ref
import reader.payment.bind.PaymentViewBinder

/**
 * Runs when the payment page becomes the current page: the product selected on it is reported
 * again for this showing.
 */
class PaymentPageShownAction(
    val selectedProduct: Ref.ObjectRef<*>,
    val view: ExtraView,
    val paymentBanner: Ref.ObjectRef<*>,
    val onSkuSelect: ReaderEventHandler
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        PaymentViewBinder.selectIfChanged(
            selectedProduct as Ref.ObjectRef<Any?>,
            view,
            paymentBanner as Ref.ObjectRef<Any?>,
            onSkuSelect,
            true
        )
    }
}
