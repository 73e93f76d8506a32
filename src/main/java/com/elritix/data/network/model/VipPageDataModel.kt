/*
 * Groups the VIP page data: the recharge and payment-channel lists, the user's VIP data, a
 * preselected channel code and opcId, and payermax data, each defaulting to an empty value or a
 * newly built model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipPageDataModel(
    @Json(name = "vip_list")
    val rechargeList: List<UserVIPRechargeModel> = emptyList(),
    @Json(name = "channel_list")
    val channelsModel: List<PaymentChannelModel> = emptyList(),
    @Json(name = "user_vip_info")
    val userVipData: VipUserDataModel = VipUserDataModel(),
    @Json(name = "channel_code_select")
    val defaultSelectChannel: String = "",
    @Json(name = "opcId")
    val defaultSelectOpcId: Int = 0,
    @Json(name = "payermax")
    val payermaxData: PayermaxDataModel = PayermaxDataModel()
)
