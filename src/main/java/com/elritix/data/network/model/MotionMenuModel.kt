package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One menu entry of the me tab.
 */
@JsonClass(generateAdapter = true)
data class MotionMenuModel(
    @Json(name = "menu_id") val menuId: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "deep_link") val deepLink: String = "",
    @Json(name = "position") val position: String = "",
    @Json(name = "show_type") val showType: Int = 0,
    @Json(name = "show_value") val showValue: String = "",
    @Json(name = "show_color") val showColor: String = ""
)
