package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One benefits card.
 */
@JsonClass(generateAdapter = true)
data class BenefitsCardModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "status") val status: Int = 0
)
