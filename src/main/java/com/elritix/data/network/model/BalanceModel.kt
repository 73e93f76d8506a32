package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of user.surplus: coins, vouchers (premium) and bonus coins.
 */
@JsonClass(generateAdapter = true)
data class BalanceModel(
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "gift_coin") val giftCoin: Int = 0,
    @Json(name = "bonus_coin") val bonusCoin: Int = 0
)
