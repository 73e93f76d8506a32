package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One offer wall: its id, the name shown, icon, type and link. A missing key takes the default. */
@JsonClass(generateAdapter = true)
data class PointWallModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "link") val link: String = ""
)
