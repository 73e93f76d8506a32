package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The channels of the discover tab.
 */
@JsonClass(generateAdapter = true)
data class DiscoverChannelListModel(
    @Json(name = "channels") val list: List<DiscoverChannelModel> = emptyList()
)
