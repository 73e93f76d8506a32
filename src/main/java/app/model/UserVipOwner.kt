/*
 * Holds a user's VIP membership state, with opening, renewal and pause flags, expiry and resume
 * times, purchase token, platform, level and several description strings.
 */
package app.model

data class UserVipOwner(
    val desc: String,
    val opening: Boolean,
    val expiryTime: Long,
    val autoRenewing: Boolean,
    val skuId: String,
    val purchaseToken: String,
    val platform: String,
    val memberH5: String,
    val memberPrivilegeH5: String,
    val memberDesc: String,
    val vipDesc: String,
    val vipType: Int,
    val isHasActive: Boolean,
    val subscript: String,
    val vipPausedStatus: Int,
    val pausedAutoResumeTime: Long,
    val vipLevel: Int,
)
