/*
 * Produces a WechatOrder from a WeChat pay model through WechatOrder's no-argument constructor.
 */
package com.elritix.data

import com.elritix.data.network.model.WechatPayModel
import model.WechatOrder

object WechatOrderMapper : Function1<WechatPayModel, WechatOrder> {
    override fun invoke(model: WechatPayModel): WechatOrder {
        return WechatOrder()
    }
}
