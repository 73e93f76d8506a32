package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * VIP信息
 */
@JsonClass(generateAdapter = true)
data class IsVipBookModel(
    @Json(name = "vip_book") val vipBook: Int,
    @Json(name = "value_name") val valueName: String
)
