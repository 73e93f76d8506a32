/*
 * Holds the six request fields of an Ndl data call, with Moshi mapping each property to a
 * snake_case JSON key; only ndpid may be null.
 */
package group.deny.attribution.core.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NdlDataReqModel(
    @Json(name = "ndpid") val ndpid: String?,
    @Json(name = "device_type") val device_type: String,
    @Json(name = "screen_width") val screen_width: Int,
    @Json(name = "screen_height") val screen_height: Int,
    @Json(name = "lang") val lang: String,
    @Json(name = "build_type") val build_type: String,
)
