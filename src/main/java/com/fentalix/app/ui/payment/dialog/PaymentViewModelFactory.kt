/*
 * Builds the payment dialog's PaymentViewModel from the constructor values, handing `orderId` to
 * the view model's `userId` parameter. Any other requested class throws IllegalArgumentException.
 */
package com.fentalix.app.ui.payment.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PaymentViewModelFactory(
    val paymentClients: Map<*, *>,
    val orderId: String?,
    val platforms: List<*>,
    val skuId: String,
    val quantity: Int,
    val price: String,
    val currencyCode: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both the map and list casts are unchecked because of erasure, so elements of the wrong
        // type fail only later, when the view model reads them.
        @Suppress("UNCHECKED_CAST")
        return when {
            modelClass.isAssignableFrom(PaymentViewModel::class.java) -> PaymentViewModel(
                paymentClients = paymentClients as Map<String, app.billing.BillingPaymentManager>,
                userId = orderId,
                platforms = platforms as List<String>,
                skuId = skuId,
                quantity = quantity,
                price = price,
                currencyCode = currencyCode,
            ) as T
            else -> throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
