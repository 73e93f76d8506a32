/*
 * Holds app settings read from JSON, mapping short or coded keys such as kpAdsYc, pr3Open and sp
 * to Kotlin property names through @Json; every property has a default, so a missing key falls
 * back to it.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConfigModel(
    @Json(name = "pr2") val pr2: PersonalizedConfigModel = PersonalizedConfigModel(),
    @Json(name = "guessYouLikeType") val guessYouLikeType: Int = 1,
    @Json(name = "autoTurnPageNum") val autoTurnPageNum: Int = 3,
    @Json(name = "adsMove") val adsMove: Int = 0,
    @Json(name = "forcedAds") val forceAd: List<ForceAdModel> = emptyList(),
    @Json(name = "kpAdsYc") val hotOpenAppAdDelay: Long = 0,
    @Json(name = "pr3Open") val homeForYouSwitch: Int = 0,
    @Json(name = "reader") val readerConfig: ReaderModel = ReaderModel(),
    @Json(name = "wz4") val wz4: Wz4Model = Wz4Model(),
    @Json(name = "sp") val dramaConfig: DramaConfigModel = DramaConfigModel()
)
