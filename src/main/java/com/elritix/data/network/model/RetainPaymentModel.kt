package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The offer shown when the user leaves the payment page.
 */
@JsonClass(generateAdapter = true)
data class RetainPaymentModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "product") val product: PurchaseProductModel? = null
)
