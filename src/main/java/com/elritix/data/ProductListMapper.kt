package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.model.PurchaseProduct
import android.support.v4.media.session.a_2

/**
 * Converts each purchase product in order; an empty input gives an empty list.
 */
object ProductListMapper : Function1<List<PurchaseProductModel>, List<PurchaseProduct>> {
    override fun invoke(it: List<PurchaseProductModel>): List<PurchaseProduct> {
        return it.map { a_2.K(it) }
    }
}
