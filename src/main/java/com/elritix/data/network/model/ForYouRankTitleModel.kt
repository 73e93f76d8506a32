/*
 * Class mapping rank_id and rank_title to rankId and rankName, which default to 0 and an empty
 * string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ForYouRankTitleModel (
        @Json(name = "rank_id")
        val rankId: Int = 0,
        @Json(name = "rank_title")
        val rankName: String = ""
)
