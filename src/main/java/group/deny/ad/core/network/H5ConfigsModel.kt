/*
 * Holds parsed H5 settings: a checksum string, two integer timings, an image-loading flag and a
 * list of entries, each defaulted when absent.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class H5ConfigsModel(
    @Json(name = "md5") val md5: String = "",
    @Json(name = "net") val intervalTime: Int = 0,
    @Json(name = "zq") val cycleTime: Int = 0,
    // 是否加载远端网络图片
    @Json(name = "img") val loadNetworkImage: Boolean = true,
    @Json(name = "list") val list: List<H5ConfigModel> = emptyList()
)
