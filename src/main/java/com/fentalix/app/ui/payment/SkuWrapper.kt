/*
 * Pairs a purchase product with its store SKU item, possibly null.
 */
package com.fentalix.app.ui.payment

import app.model.PurchaseProduct
import app.payment.SkuItem

data class SkuWrapper(
    val product: PurchaseProduct,
    val sku: SkuItem?,
)
