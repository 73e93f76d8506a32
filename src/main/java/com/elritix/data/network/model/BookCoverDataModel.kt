/*
 * Groups the comment block, the ai_tag block and the score_uv count of one JSON response, each
 * defaulting when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookCoverDataModel(
    @Json(name = "comment") val comment: BookCoverCommentModel = BookCoverCommentModel(),
    @Json(name = "ai_tag") val aiTagData: BookCoverAiTagModel = BookCoverAiTagModel(),
    @Json(name = "score_uv") val scoreUserCount: Int = 0
)
