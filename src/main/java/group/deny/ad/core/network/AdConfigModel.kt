/*
 * Describes one page's ad setup as sent by the server, renaming many JSON keys, such as loop_time
 * to interval, origin_show_num to totalNum and id to pageId. Every property has a default, so a
 * missing key parses into that default, while a JSON null for any of them fails under the
 * generated adapter.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Most defaults are 0 or empty, but loopUnit defaults to "4" and adLoadRule to 1.
 */
@JsonClass(generateAdapter = true)
data class AdConfigModel(
    @Json(name = "advertis_id") val id: String = "",
    // AD 平台
    @Json(name = "platform") val platform: String = "",
    @Json(name = "advertis_page") val page: String = "",
    @Json(name = "advertis_page_title") val pageTitle: String = "",
    @Json(name = "advertis_desc") val desc: String = "",
    @Json(name = "reward") val reward: Int = 0,
    @Json(name = "show_num") val showNum: Int = 0,

    @Json(name = "loop_time") val interval: Int = 0,
    @Json(name = "origin_show_num") val totalNum: Int = 0,
    @Json(name = "version_id") val versionId: Int = 0,
    @Json(name = "id") val pageId: Int = 0,
    @Json(name = "show_book_num") val showBookNum: Int = 0,

    @Json(name = "reward_dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "advertis_type") val advertisType: Int = 0,
    @Json(name = "next_ad_interval_time") val nextAdIntervalTime: Int = 0,
    @Json(name = "loop_company") val loopUnit: String = "4",
    @Json(name = "loop_chapter") val loopNum: Int = 0,

    @Json(name = "time_reward") val timeReward: Int = 0,
    @Json(name = "advertis_id_list") val ids: String = "",
    @Json(name = "rule_id") val ruleId: Int = 0,
    @Json(name = "advertis_post_type") val adLoadRule: Int = 1,
    @Json(name = "advertis_id_cfg") val mixAdIds: String = "",
)
