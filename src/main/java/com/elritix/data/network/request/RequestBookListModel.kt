/*
 * Request body whose three fields have no defaults, so its adapter requires section, top_sd_id and
 * last_sd_ids in the JSON.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RequestBookListModel(
    @Json(name = "section") val section: Int,
    @Json(name = "top_sd_id") val topId: String,
    @Json(name = "last_sd_ids") val lastIds: List<String>
)
