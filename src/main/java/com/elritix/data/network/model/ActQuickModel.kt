/*
 * Holds one quick entry read from JSON, used as the map values in ActQuickMapModel, with each
 * property taking an empty or zero default when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActQuickModel(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "title") val title: String = "",
        @Json(name = "desc") val desc: String = "",
        @Json(name = "image") val image: String = "",
        @Json(name = "action") val action: String = "",
        @Json(name = "start_time") val startTime: Long = 0,
        @Json(name = "end_time") val endTime: Long = 0
)
