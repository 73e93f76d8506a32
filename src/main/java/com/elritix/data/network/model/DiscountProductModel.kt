package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The products of a discount.
 */
@JsonClass(generateAdapter = true)
data class DiscountProductModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "products") val products: List<PurchaseProductModel> = emptyList()
)
