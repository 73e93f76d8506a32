package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A chapter with its unlock price and the balance after it.
 */
@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(
    @Json(name = "chapter_detail") val chapterDetail: ChapterDetailModel? = null,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "actual_unlock") val actualUnlock: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "gift_coin") val giftCoin: Int = 0,
    @Json(name = "bonus_coin") val bonusCoin: Int = 0,
    @Json(name = "auto_subscribe") val autoSubscribe: Int = 0,
    @Json(name = "is_preview_content") val isPreviewContent: Int = 0
)
