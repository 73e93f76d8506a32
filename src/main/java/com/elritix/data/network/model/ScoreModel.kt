package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's score of a book.
 */
@JsonClass(generateAdapter = true)
data class ScoreModel(
    @Json(name = "is_show") val isShow: Boolean = false,
    @Json(name = "level") val level: Int = 0,
    @Json(name = "points") val points: Long = 0L,
    @Json(name = "score_info") val scoreInfo: ScoreInfoModel = ScoreInfoModel()
)
