/*
 * Video metadata decoded from JSON: ids, dimensions, a cover, subtitle links and two optional
 * nested models that stay null when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Some property names differ from their keys, for example videoWidth reads width and
 * videoSubtitleUrl reads caption_url.
 */
@JsonClass(generateAdapter = true)
data class VideoInfoModel(
        @Json(name = "book_id")
        val bookId: Int = 0,
        @Json(name = "chapter_id")
        val chapterId: Int = 0,
        @Json(name = "width")
        val videoWidth: Int = 0,
        @Json(name = "height")
        val videoHeight: Int = 0,
        @Json(name = "video_cover")
        val videoCover: String = "",
        @Json(name = "video_id")
        val videoId: Int = 0,
        @Json(name = "video_url")
        val videoUrl: VideoUrlModel? = null,
        @Json(name = "ali_video")
        val aliVideo: AliVideoDataModel? = null,
        @Json(name = "caption_url")
        val videoSubtitleUrl: String = "",
        @Json(name = "caption_vtt_url")
        val videoSubtitleVttUrl: String = ""
)
