package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A cover's image urls: vert for the portrait image, horz for the landscape one. An absent key
 * gives an empty string.
 */
@JsonClass(generateAdapter = true)
data class ImageModel(
    @Json(name = "vert") val vert: String = "",
    @Json(name = "horz") val horz: String = ""
)
