package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * "subtitle" maps to subTitle. Absent keys give 0 and an empty string.
 */
@JsonClass(generateAdapter = true)
data class ExchangeHeaderModel(
    @Json(name = "price") val price: Int = 0,
    @Json(name = "subtitle") val subTitle: String = ""
)
