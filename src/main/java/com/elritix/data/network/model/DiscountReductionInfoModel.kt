package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The reduction of unlock prices.
 */
@JsonClass(generateAdapter = true)
data class DiscountReductionInfoModel(
    @Json(name = "reduction") val reduction: Int = 0,
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "desc") val desc: String = ""
)
