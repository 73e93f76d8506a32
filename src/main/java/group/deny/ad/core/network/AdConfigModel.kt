package group.deny.ad.core.network

import com.squareup.moshi.i
import com.squareup.moshi.l_2

/**
 * Every property has a default, so a partial object still parses. loopUnit defaults to "4" and
 * adLoadRule to 1. JSON id maps to pageId, and advertis_id maps to id.
 */
@l_2(generateAdapter = true)
data class AdConfigModel(
    @i("advertis_id") val id: String = "",
    // AD 平台
    @i("platform") val platform: String = "",
    @i("advertis_page") val page: String = "",
    @i("advertis_page_title") val pageTitle: String = "",
    @i("advertis_desc") val desc: String = "",
    @i("reward") val reward: Int = 0,
    @i("show_num") val showNum: Int = 0,

    @i("loop_time") val interval: Int = 0,
    @i("origin_show_num") val totalNum: Int = 0,
    @i("version_id") val versionId: Int = 0,
    @i("id") val pageId: Int = 0,
    @i("show_book_num") val showBookNum: Int = 0,

    @i("reward_dedicated_premium") val dedicatedPremium: Int = 0,
    @i("advertis_type") val advertisType: Int = 0,
    @i("next_ad_interval_time") val nextAdIntervalTime: Int = 0,
    @i("loop_company") val loopUnit: String = "4",
    @i("loop_chapter") val loopNum: Int = 0,

    @i("time_reward") val timeReward: Int = 0,
    @i("advertis_id_list") val ids: String = "",
    @i("rule_id") val ruleId: Int = 0,
    @i("advertis_post_type") val adLoadRule: Int = 1,
    @i("advertis_id_cfg") val mixAdIds: String = "",
)
