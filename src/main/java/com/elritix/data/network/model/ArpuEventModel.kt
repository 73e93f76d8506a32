/*
 * Holds one event entry with four non-null fields, each read from the JSON key named in its @Json
 * annotation.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArpuEventModel(
    @Json(name = "arpu")
    val arpu: Double,
    @Json(name = "time_cycle")
    val timeCycle: Int,
    @Json(name = "adjust_token")
    val adjustToken: String,
    @Json(name = "adjust_event")
    val adjustEvent: String
)
