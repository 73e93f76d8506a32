/*
 * Holds a recharge list, privilege details, an open flag and an expiry value, each with a default
 * used when its JSON key is missing. toString lists the same four fields under their Kotlin names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVIPInfoDetailModel(
    @Json(name = "data")
    val rechargeList: List<UserVIPRechargeModel> = emptyList(),
    @Json(name = "privilege_info")
    val privilegeInfo: PrivilegeInfoModel = PrivilegeInfoModel(),
    @Json(name = "is_open")
    val isOpen: Boolean = false,
    @Json(name = "expiry_time")
    val expiryTime: Long = 0
) {

    override fun toString(): String {
        return "UserVIPInfoDetailModel(" +
                "rechargeList=$rechargeList, " +
                "privilegeInfo=$privilegeInfo, " +
                "isOpen=$isOpen, " +
                "expiryTime=$expiryTime)"
    }
}
