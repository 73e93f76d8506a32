package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 竞价广告配置
 */
@JsonClass(generateAdapter = true)
class BiddingAdConfigModel(
  @Json(name = "switch") val switchFlag: Int = 0,
  @Json(name = "report_bidding_log") val reportBiddingLog: Int = 0,
  @Json(name = "config_list") val configs: List<BiddingConfigItemModel> = emptyList(),
)
