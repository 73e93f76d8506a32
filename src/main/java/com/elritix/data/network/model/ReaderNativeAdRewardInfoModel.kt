/*
 * Wraps one ReaderNativeAdRewardModel under key info, defaulting to a default-built model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderNativeAdRewardInfoModel(
    @Json(name = "info")
    val info: ReaderNativeAdRewardModel = ReaderNativeAdRewardModel()
)
