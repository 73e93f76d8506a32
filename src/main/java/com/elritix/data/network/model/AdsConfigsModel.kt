/*
 * Moshi model mapping update_time and a string-keyed map of ad configs, read from the JSON key
 * list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import group.deny.ad.core.network.AdConfigModel

@JsonClass(generateAdapter = true)
data class AdsConfigsModel(
    @Json(name = "update_time")
    val updateTime: Long = 0,
    @Json(name = "list")
    val ads: MutableMap<String, AdConfigModel> = mutableMapOf()
)
