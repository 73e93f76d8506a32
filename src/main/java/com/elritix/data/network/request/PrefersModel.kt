/*
 * Request body of a selection type, a section and the list of chosen tag entries.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PrefersModel(
    @Json(name = "select_type") val selectType: Int,
    @Json(name = "section") val section: Int,
    @Json(name = "select") val select: List<PrefersItemModel>
)
