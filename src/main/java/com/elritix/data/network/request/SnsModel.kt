package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of cancelling a social account link.
 */
@JsonClass(generateAdapter = true)
data class SnsModel(
    @Json(name = "platform") val platform: String = ""
)
