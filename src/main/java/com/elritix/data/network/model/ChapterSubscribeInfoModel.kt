/*
 * Moshi-mapped model for chapter subscription data keyed by snake_case JSON names. Every property
 * has a default (0, empty string, false or 0f), so partial JSON still yields an instance. As a
 * plain class rather than a data class, it has identity equality.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChapterSubscribeInfoModel(
    @Json(name = "chapter_id")
    val id: Int = 0,
    @Json(name = "chapter_title")
    val title: String = "",
    @Json(name = "chapter_price")
    val realPrice: Int = 0,
    @Json(name = "chapter_content")
    val content: String = "",
    @Json(name = "read_tips")
    val readTips: String = "",
    @Json(name = "cost_type")
    val type: Int = 0,
    @Json(name = "is_new_book")
    val isNewBook: Boolean = false,

    @Json(name = "original_price")
    val originPrice: Int = 0,
    @Json(name = "if_discount_price")
    val discountPrice: Int = 0,
    @Json(name = "dedicated_premium")
    val dedicatedPremium: Int = 0,
    @Json(name = "discount")
    val discount: Float = 0f,
    @Json(name = "discount_relief")
    val discountText: String = ""
)
