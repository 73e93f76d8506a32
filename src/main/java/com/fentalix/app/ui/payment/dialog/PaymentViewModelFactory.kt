package com.fentalix.app.ui.payment.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.v1_2

class PaymentViewModelFactory(
    val paymentClients: Map<*, *>,
    val orderId: String?,
    val platforms: List<*>,
    val skuId: String,
    val quantity: Int,
    val price: String,
    val currencyCode: String,
) : v1_2 {
    /**
     * Builds only PaymentViewModel, or a class it can be assigned to, and passes the constructor
     * values through unchanged.
     */
    override fun <T : ViewModel> a(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            modelClass.isAssignableFrom(PaymentViewModel::class.java) -> PaymentViewModel(
                paymentClients = paymentClients,
                orderId = orderId,
                platforms = platforms,
                skuId = skuId,
                quantity = quantity,
                price = price,
                currencyCode = currencyCode,
            ) as T
            else -> throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
