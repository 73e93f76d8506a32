/*
 * Stores in CoreStore whether the given VipInfo counts as an active VIP.
 */
package com.elritix.data

import app.model.VipInfo

class VipInfoUpdate constructor(private val coreStore: CoreStore) :
    Function1<VipInfo, Unit> {
    override fun invoke(vipInfo: VipInfo) {
        System.out.println("VipInfoUpdate: ${vipInfo.isVipOn} - ${vipInfo.toString()}")
        // Needs both flags: isVipOn true with blank privileges, such as "  ", still sets false.
        coreStore.isVip = vipInfo.isVipOn && vipInfo.vipPrivileges.isNotBlank()
    }
}
