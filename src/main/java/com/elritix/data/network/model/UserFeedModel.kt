package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One feedback post of the user (or a follow-up of one, parent_id set): its text, category,
 * images, the day and time it was sent and its state.
 */
@JsonClass(generateAdapter = true)
data class UserFeedModel(
    @Json(name = "feed_id") val feedId: Int = 0,
    @Json(name = "parent_id") val parentId: Int = 0,
    @Json(name = "feed_content") val feedContent: String = "",
    @Json(name = "feed_class") val feedClass: Int = 0,
    @Json(name = "feed_images") val feedImages: List<String> = emptyList(),
    @Json(name = "feed_time") val feedTime: String = "",
    @Json(name = "feed_timeseconds") val feedTimeSeconds: Long = 0L,
    @Json(name = "status") val status: Int = 0
)
