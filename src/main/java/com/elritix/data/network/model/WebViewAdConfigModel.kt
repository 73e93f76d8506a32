/*
 * Holds web view ad settings read under snake_case keys; every property has a default, so any key
 * may be absent from the JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WebViewAdConfigModel(
    @Json(name = "ad_list") val adList: List<String> = emptyList(),
    @Json(name = "is_show") val show: Boolean = false,
    @Json(name = "show_second") val showDuration: Long = 0L,
    @Json(name = "change_second") val loopDuration: Long = 0L
)
