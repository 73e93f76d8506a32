package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of user.sign: the vouchers won, the streak and the new balance.
 */
@JsonClass(generateAdapter = true)
data class CheckInModel(
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "days") val days: Int = 0,
    @Json(name = "balance") val balance: BalanceModel? = null
)
