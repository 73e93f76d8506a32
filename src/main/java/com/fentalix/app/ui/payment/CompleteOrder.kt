/*
 * Holds one purchase that the payment view model is asked to confirm.
 */
package com.fentalix.app.ui.payment

data class CompleteOrder(
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderId: String?,
    val channel: String
)
