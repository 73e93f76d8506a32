package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A chapter with its unlock price, the unlock status with the chapter ids it unlocked, and the balance after it.
 */
@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(
    @Json(name = "chapter_detail") val chapterDetail: ChapterDetailModel = ChapterDetailModel(),
    @Json(name = "price") val price: Int = 0,
    @Json(name = "actual_unlock") val actualUnlock: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "chapter_ids") val chapterIds: List<Int> = emptyList(),
    @Json(name = "balance") val balance: BalanceModel? = null,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "gift_coin") val giftCoin: Int = 0,
    @Json(name = "bonus_coin") val bonusCoin: Int = 0,
    @Json(name = "auto_subscribe") val autoSubscribe: Int = 0,
    @Json(name = "is_preview_content") val isPreviewContent: Int = 0
)
