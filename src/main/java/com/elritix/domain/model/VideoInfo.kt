/*
 * Describes one chapter's video and picks what to play: the Ali video data if its play URL is
 * non-empty, else the plain VideoUrl, else nothing. Size follows the picked source; subtitles and
 * cover follow the Ali data when present.
 */
package com.elritix.domain.model

import app.model.ExpiringPlayInfo
import app.model.PlayVideoSize
import java.io.Serializable

data class VideoInfo(
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val videoId: Int = 0,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    private val _videoCover: String = "",
    private val videoUrl: VideoUrl? = null,
    private val aliVideoData: AliVideoDataInfo? = null,
    private val videoSubtitleUrl: String = "",
    private val videoSubtitleVttUrl: String = "",
) : Serializable {
    private val playUrl: String
        get() = currentPlayableSource?.getPlayUrl().orEmpty()

    // Ali video data wins over the plain video URL when it has a non-empty play URL
    val currentPlayableSource: ExpiringPlayInfo?
        get() = aliVideoData?.takeIf { !it.getPlayUrl().isNullOrEmpty() } ?: videoUrl?.takeIf { !it.getPlayUrl().isNullOrEmpty() }

    /**
     * The stored width and height are used only when neither source has a non-empty play URL.
     */
    val playVideoSize: PlayVideoSize
        get() = currentPlayableSource?.getPlayVideoSize() ?: PlayVideoSize(videoWidth, videoHeight)

    /**
     * A non-null Ali caption wins even if empty; the plain field applies only when it is null.
     */
    val subtitleUrl: String
        get() = aliVideoData?.captionUrl ?: videoSubtitleUrl

    val subtitleVttUrl: String
        get() = aliVideoData?.captionVttUrl ?: videoSubtitleVttUrl

    val videoCover: String
        get() = aliVideoData?.videoCover ?: _videoCover
}
