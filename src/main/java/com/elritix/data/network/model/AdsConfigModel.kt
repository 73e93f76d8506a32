/*
 * Moshi data model pairing an update_time number with a list of ad config items, both with
 * defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import group.deny.ad.core.network.AdConfigItemModel

@JsonClass(generateAdapter = true)
data class AdsConfigModel(
    @Json(name = "update_time")
    val updateTime: Long = 0,
    @Json(name = "ads")
    val ads: List<AdConfigItemModel> = listOf()
)
