/*
 * Maps an int switch and a list of ArpuEventModel entries; neither property has a default, so both
 * are required.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArpuConfigModel(
    @Json(name = "switch")
    val switch: Int,
    @Json(name = "event_arpu_list")
    val eventArpuList: List<ArpuEventModel>
)
