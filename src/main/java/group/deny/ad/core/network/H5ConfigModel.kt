/*
 * Describes one H5 item: an id, a link, several int counters and a list of rule strings, all with
 * defaults, so an empty object still builds.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class H5ConfigModel(
  @Json(name = "id") val id: Int = 0,
  @Json(name = "link") val link: String = "",
  @Json(name = "dn") val showNum: Int = 0,
  @Json(name = "ds") val showTime: Int = 0,
  @Json(name = "ds_max") val showTimeMax: Int = 0,
  @Json(name = "cp") val clickPro: Int = 0,
  @Json(name = "spp") val resumePro: Int = 0,
  @Json(name = "se") val rules: List<String> = emptyList()
)
