package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One voucher (premium) record.
 */
@JsonClass(generateAdapter = true)
data class PremiumModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "book_cover") val bookCover: String = "",
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "purchase_price") val purchasePrice: String = "",
    @Json(name = "currency_code") val currencyCode: String = "",
    @Json(name = "expiry_time") val expiryTime: Long = 0L,
    @Json(name = "create_time") val createTime: Long = 0L
)
