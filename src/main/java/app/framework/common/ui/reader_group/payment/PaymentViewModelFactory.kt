/*
 * Builds one of two view models from the same arguments. Kind 0 gives this package's
 * PaymentViewModel, and any other kind gives the one imported as PaymentOrderViewModel. Either
 * branch throws IllegalArgumentException when the requested class is not assignable from the class
 * it would build. paymentClients is cast to a MutableMap without any check.
 */
package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.payment.PaymentViewModel as PaymentOrderViewModel

class PaymentViewModelFactory(
    private val paymentClients: Map<String, Any>,
    private val themeId: String?,
    private val platforms: List<String>,
    private val kind: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(modelClass: Class<T>): T = if (kind != 0) {
        if (!modelClass.isAssignableFrom(PaymentOrderViewModel::class.java)) {
            throw IllegalArgumentException("No such ViewModel.")
        }
        PaymentOrderViewModel(paymentClients as MutableMap<String, app.billing.BillingPaymentManager>, platforms, themeId) as T
    } else if (!modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
        throw IllegalArgumentException("No such ViewModel.")
    } else {
        PaymentViewModel(paymentClients, platforms, themeId) as T
    }
}
