package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.model.PurchaseProduct
import modelmapper.toPurchaseProduct

/**
 * Converts each purchase product in order; an empty input gives an empty list.
 */
object ProductListMapper : Function1<List<PurchaseProductModel>, List<PurchaseProduct>> {
    override fun invoke(it: List<PurchaseProductModel>): List<PurchaseProduct> {
        return it.map { it.toPurchaseProduct() }
    }
}
