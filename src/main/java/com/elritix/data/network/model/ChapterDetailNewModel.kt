package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of chapter2: the chapter, its unlock price, whether this call unlocked it, the status (1 when the chapter is open) with its message, and the balance after it.
 */
@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(
    @Json(name = "chapter") val chapter: ChapterDetailModel = ChapterDetailModel(),
    @Json(name = "price") val price: Int = 0,
    @Json(name = "actual_unlock") val actualUnlock: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "chapter_ids") val chapterIds: List<Int> = emptyList(),
    @Json(name = "balance") val balance: BalanceModel? = null
)
