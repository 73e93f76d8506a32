package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The benefits cards of the user.
 */
@JsonClass(generateAdapter = true)
data class BenefitsCardListModel<T>(
    @Json(name = "list") val list: List<T> = emptyList(),
    @Json(name = "title") val title: String = ""
)
