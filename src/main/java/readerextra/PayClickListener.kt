package readerextra

import android.view.View
import app.binding.PaymentBinding
import app.model.PaymentChannel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.internal.Ref
import reader.chapter.ReaderPaymentData

/**
 * The payment page's pay button: the product the list last reported is ordered (action 13) through
 * the preferred channel. Taps do nothing until the list has reported a product.
 */
class PayClickListener(
    val selectedProduct: Ref.ObjectRef<*>,
    val eventDispatcher: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    val layout: PaymentBinding,
    val data: ReaderPaymentData,
    val preferPaymentChannel: Ref.ObjectRef<PaymentChannel>,
    val preferPaymentChannelId: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val product = selectedProduct.element
        if (product != null) {
            // A price of type 4 buys every remaining chapter at once.
            eventDispatcher(
                13,
                product,
                layout.paymentAutoUnlock.isChecked,
                data.balance?.type == 4,
                preferPaymentChannel.element,
                preferPaymentChannelId.element
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
