/*
 * Top-level mix configuration: two integer flags and a list of MixConfigItemModel rules,
 * defaulting to zero or empty.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MixConfigModel(
    @Json(name = "switch") val switch: Int = 0,
    @Json(name = "report_mix_log") val reportMixLog: Int = 0,
    @Json(name = "config_list") val configs: List<MixConfigItemModel> = emptyList()
)
