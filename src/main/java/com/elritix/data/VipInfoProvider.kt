/*
 * Reads the cached VIP details of the current user and converts them to VipInfo.
 */
package com.elritix.data

import app.model.VipInfo
import modelmapper.toVipInfo

class VipInfoProvider constructor(val coreStore: CoreStore) : Function0<VipInfo?> {
    override fun invoke(): VipInfo? {
        // The key embeds the current user id, so user 42 reads "vip_detail_info:user:42"; a null
        // from the cache returns null.
        return coreStore.cache.getUserVipOwner("vip_detail_info:user:${coreStore.userId}")?.toVipInfo()
    }
}
