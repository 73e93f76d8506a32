/*
 * Carries one video's play address, cover, caption links and frame size, and serves them through
 * the ExpiringPlayInfo overrides as play URL, expiry, timestamp and size.
 */
package com.elritix.domain.model

import app.model.ExpiringPlayInfo
import app.model.PlayVideoSize
import java.io.Serializable

data class AliVideoDataInfo(
    val aliVideoId: String = "",
    val aliFileNameMp4: String = "",
    val videoUrl: String = "",//播放地址
    val videoCover: String = "",//封面
    val captionUrl: String = "",
    val captionVttUrl: String = "",//vtt链接
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    private val expiredTime: Long = 0,//播放地址有效期
    private val timestamp: Long
) : ExpiringPlayInfo(), Serializable {
    override fun getExpiredTime(): Long = expiredTime

    override fun getTimestamp(): Long = timestamp

    override fun getPlayUrl(): String = videoUrl

    /**
     * Builds a new PlayVideoSize on each call, so width and height stay 0 when they were never
     * set.
     */
    override fun getPlayVideoSize(): PlayVideoSize = PlayVideoSize(videoWidth, videoHeight)
}
