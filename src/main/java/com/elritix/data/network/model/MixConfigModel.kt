/*
 * Holds top-level mix settings: two integers and a list of MixConfigItemModel entries, which is
 * empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MixConfigModel(
    @Json(name = "switch") val switch: Int = 0,
    @Json(name = "report_mix_log") val reportMixLog: Int = 0,
    @Json(name = "config_list") val configs: List<MixConfigItemModel> = emptyList()
)
