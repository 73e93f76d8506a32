package app.model

/**
 * The user's membership as vip.info reports it: whether it is on, the privileges text, when it
 * expires (seconds), the member pages, and the pause state.
 */
data class VipInfo(
    val isVipOn: Boolean,
    val vipPrivileges: String,
    val expiryTime: Long,
    val memberH5: String,
    val memberPrivilegeH5: String,
    val memberDesc: String,
    val vipPausedStatus: Int,
    val vipLevel: Int,
    val pausedAutoResumeTime: Long
)
