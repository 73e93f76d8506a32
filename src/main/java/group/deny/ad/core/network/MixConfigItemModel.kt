/*
 * Describes one mix rule: an ad type, the ad types mixed with it, a countdown duration and an
 * integer switch.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MixConfigItemModel(
    @Json(name = "adtype") val adType: String = "",
    @Json(name = "mix_adtype") val mixAdType: List<String> = listOf(),
    @Json(name = "countdown_dur") val countdownDur: Int = 0,
    @Json(name = "switch") val switch: Int = 0
)
