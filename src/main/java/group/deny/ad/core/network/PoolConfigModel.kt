/*
 * Describes one ad pool entry; every property has a default, so any of its keys may be missing
 * from the JSON.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoolConfigModel(
    @Json(name = "pool_ad_type") val adType: String = "",
    @Json(name = "pool_ad_platform") val adNetwork: String = "admob",
    @Json(name = "pool_ad_id") val adId: String = "",
    @Json(name = "pool_ad_weight") val weight: Int = 0
)
