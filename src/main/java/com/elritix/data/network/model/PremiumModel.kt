package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One voucher (premium) grant: its amount, what is left, its time span and action, and the book it is bound to.
 */
@JsonClass(generateAdapter = true)
data class PremiumModel(
    @Json(name = "premium_id") val premiumId: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "remain") val remain: Int = 0,
    @Json(name = "create_time") val createTime: Long = 0L,
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "type") val type: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "button_text") val buttonText: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "book_cover") val bookCover: String = "",
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "purchase_price") val purchasePrice: String = "",
    @Json(name = "promoted_price") val promotedPrice: String = "",
    @Json(name = "currency_code") val currencyCode: String = "",
    @Json(name = "days") val days: Int = 0,
    @Json(name = "expire_time") val expireTime: Long = 0L
)
