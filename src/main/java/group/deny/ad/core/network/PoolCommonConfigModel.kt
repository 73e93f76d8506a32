/*
 * Pool settings with one interval, read from "cycle_long" and defaulting to 15.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PoolCommonConfigModel(
    @Json(name = "cycle_long") val configInterval: Int = 15
)
