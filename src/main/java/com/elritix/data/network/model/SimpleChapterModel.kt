/*
 * Describes one chapter entry. Every field has a default, videoInfo may be null, and the JSON key
 * utime fills the hash property.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleChapterModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "vip") val vip: Int = 0,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "utime") val hash: Int = 0,
    @Json(name = "chapter_code") val chapterCode: Int = 0,
    @Json(name = "video_info") val videoInfo: VideoInfoModel? = null,
)
