/*
 * Summary with start and end chapter titles, a count, prices and a discount. origin_price,
 * real_price and discount_relief map to price, discountPrice and discountText, and discount is a
 * Float. Every field takes its default when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscribeInfoModel(
@Json(name = "start_chapter_title") val startChapterTitle: String = "",
@Json(name = "end_chapter_title") val endChapterTitle: String = "",
@Json(name = "count") val count: Int = 0,
@Json(name = "origin_price") val price: Int = 0,
@Json(name = "real_price") val discountPrice: Int = 0,
@Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
@Json(name = "discount") val discount: Float = 0f,
@Json(name = "discount_relief") val discountText: String = ""
)
