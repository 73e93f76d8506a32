/*
 * A FrameLayout row for one payment SKU that holds its product and click listener. Its inner
 * layout is inflated only on the first access to binding, through FuelBagSkuBindingInitializer.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fentalix.app.ui.payment.PaymentInfo
import app.binding.StartPurchaseBinding

class ReaderPaymentFuelBagSkuItem : FrameLayout {


    constructor(context: Context) : super(context)


    lateinit var product: PaymentInfo

    var listener: View.OnClickListener? = null


    @Suppress("LeakingThis")
    private val binding: StartPurchaseBinding by lazy(FuelBagSkuBindingInitializer(context, this))


}
