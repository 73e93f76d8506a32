package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The dedicated vouchers of a book, with the end page's voucher offer (coupon).
 */
@JsonClass(generateAdapter = true)
data class DedicatedCouponInfoModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "expiry_time") val expiryTime: Long = 0L,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "coupon") val coupon: DedicatedDataModel = DedicatedDataModel()
)
