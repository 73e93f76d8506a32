package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One item of a gift pack.
 */
@JsonClass(generateAdapter = true)
data class GiftPackItemModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "amount") val amount: Int = 0,
    @Json(name = "status") val status: Int = 0
)
