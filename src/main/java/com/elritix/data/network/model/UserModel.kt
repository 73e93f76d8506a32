package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed-in user as user.info returns it (keys as the stub server sends them).
 */
@JsonClass(generateAdapter = true)
data class UserModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "uid") val uid: Int = 0,
    @Json(name = "nickname") val nickname: String = "",
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "mobile") val mobile: String = "",
    @Json(name = "email") val email: String = "",
    @Json(name = "email_verify") val emailVerify: Int = 0,
    @Json(name = "gender") val gender: String = "",
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "vip_level") val vipLevel: Int = 0,
    @Json(name = "vip_expire_time") val vipExpireTime: Long = 0L,
    @Json(name = "vip_status") val vipStatus: Boolean = false,
    @Json(name = "reg_time") val registerTime: Long = 0L,
    @Json(name = "signature") val signature: String = "",
    @Json(name = "level") val level: Int = 0,
    @Json(name = "exp") val exp: Int = 0,
    @Json(name = "checked_in") val checkedIn: Boolean = false,
    @Json(name = "invite_code") val inviteCode: String = "",
    @Json(name = "account_status") val accountStatus: Int = 0,
    @Json(name = "user_identity") val userIdentity: Int = 0,
    @Json(name = "grade_code") val gradeCode: Int = 0,
    @Json(name = "expired_date") val expiredDate: Long = 0L,
    @Json(name = "token") val token: String? = null
)
