/*
 * Holds the vert string read from JSON, which has no default and must be present.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DramaBookCoverModel(
    @Json(name = "vert")
    val vert: String
)
