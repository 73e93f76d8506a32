package modelmapper

import app.model.VipInfo
import com.elritix.data.network.model.UserVipOwnerModel

/** The membership as the app shows it, from the VIP owner details the server sends. */
fun UserVipOwnerModel.toVipInfo(): VipInfo = VipInfo(
    isVipOn = opening,
    vipPrivileges = desc,
    expiryTime = expiryTime,
    memberH5 = memberH5,
    memberPrivilegeH5 = memberPrivilegeH5,
    memberDesc = memberDesc,
    vipPausedStatus = vipPausedStatus,
    vipLevel = vipLevel,
    pausedAutoResumeTime = pausedAutoResumeTime,
)
