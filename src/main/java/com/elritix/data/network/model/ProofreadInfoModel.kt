package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One proofreading suggestion of a chapter.
 */
@JsonClass(generateAdapter = true)
data class ProofreadInfoModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "content") val content: String = "",
    @Json(name = "suggest") val suggest: String = "",
    @Json(name = "vote_num") val voteNum: Int = 0,
    @Json(name = "is_vote") val isVote: Int = 0
)
