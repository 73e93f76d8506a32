package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Vip privilege info model.
 *
 * @property coinName Coin name.
 * @property dedicatedPremium Dedicated premium.
 * @property discount Discount.
 * @property firstBadgeText First badge text.
 * @property isCard Is card.
 * @property isVipOpen Is vip open.
 * @property memberPrivilege Member privilege.
 * @property pausedAutoResumeTime Paused auto resume time.
 * @property premiumName Premium name.
 * @property premiumRatio Premium ratio.
 * @property vipLevel Vip level.
 * @property vipPausedStatus Vip paused status.
 */
@JsonClass(generateAdapter = true)
data class VipPrivilegeInfoModel(
    /**
     * Coin name.
     */
    @Json(name = "coin_name")
    val coinName: String = "",

    /**
     * Dedicated premium.
     */
    @Json(name = "dedicated_premium")
    val dedicatedPremium: String = "",

    /**
     * Discount.
     */
    @Json(name = "discount")
    val discount: Int = 0,

    /**
     * First badge text.
     */
    @Json(name = "first_badge_text")
    val firstBadgeText: String = "",

    /**
     * Is card.
     */
    @Json(name = "is_card")
    val isCard: Boolean = false,

    /**
     * Is vip open.
     */
    @Json(name = "is_vip_open")
    val isVipOpen: Int = 0,

    /**
     * Member privilege.
     */
    @Json(name = "member_privilege")
    val memberPrivilege: List<MemberPrivilegeModel> = listOf(),

    /**
     * Paused auto resume time.
     */
    @Json(name = "paused_auto_resume_time")
    val pausedAutoResumeTime: Int = 0,

    /**
     * Premium name.
     */
    @Json(name = "premium_name")
    val premiumName: String = "",

    /**
     * Premium ratio.
     */
    @Json(name = "premium_ratio")
    val premiumRatio: Int = 0,

    /**
     * Vip level.
     */
    @Json(name = "vip_level")
    val vipLevel: Int = 0,

    /**
     * Vip paused status.
     */
    @Json(name = "vip_paused_status")
    val vipPausedStatus: Int = 0
)
