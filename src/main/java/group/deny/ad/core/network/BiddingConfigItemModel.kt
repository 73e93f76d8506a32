/*
 * Holds one bidding entry: an ad type string with its switch flag.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BiddingConfigItemModel(
  @Json(name = "adtype") val adType: String = "",
  @Json(name = "switch") val switchFlag: Int = 0,
)
