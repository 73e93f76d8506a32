package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The VIP products on sale.
 */
@JsonClass(generateAdapter = true)
data class FuelPackageCardModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "products") val products: List<PurchaseProductModel> = emptyList()
)
