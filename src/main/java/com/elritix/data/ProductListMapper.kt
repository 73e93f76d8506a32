/*
 * Maps each PurchaseProductModel to a PurchaseProduct through AppHelpers.toPurchaseProduct,
 * keeping order and size; an empty list yields an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.model.PurchaseProduct
import android.support.v4.media.session.AppHelpers

object ProductListMapper : Function1<List<PurchaseProductModel>, List<PurchaseProduct>> {
    override fun invoke(it: List<PurchaseProductModel>): List<PurchaseProduct> {
        return it.map { AppHelpers.toPurchaseProduct(it) }
    }
}
