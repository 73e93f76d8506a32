package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent "vert" gives an empty string.
 */
@JsonClass(generateAdapter = true)
data class CoverModel(
    @Json(name = "vert") val vert: String = ""
)
