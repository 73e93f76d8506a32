package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ReaderChapterConfigModel 用于表示阅读器章节的配置信息。
 *
 * @property adPageNum 广告页相关的数值。
 * @property adPageConfig 广告页的配置信息。
 * @property adUnlockConfig 广告解锁的配置信息。
 * @property showScore 是否展示评分。
 */
@JsonClass(generateAdapter = true)
class ReaderChapterConfigModel(
  @Json(name = "ad_page_num") val adPageNum: Int = 0,
  @Json(name = "ad_page") val adPageConfig: AdPageConfigModel = AdPageConfigModel(),
  @Json(name = "ad_unlock") val adUnlockConfig: AdUnlockConfigModel = AdUnlockConfigModel(),
  @Json(name = "showScore") val showScore: Boolean = false,
)
