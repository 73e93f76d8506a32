/*
 * Pulls the order string out of an AliPay model, unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.AliPayModel

object AlipayOrderMapper : Function1<AliPayModel, String> {
    override fun invoke(it: AliPayModel): String {
        return it.order
    }
}
