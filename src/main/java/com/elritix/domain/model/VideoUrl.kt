/*
 * Wraps one default play URL as an ExpiringPlayInfo and reports the settable width and height as
 * its play size.
 */
package com.elritix.domain.model

import app.model.ExpiringPlayInfo
import app.model.PlayVideoSize
import java.io.Serializable

data class VideoUrl(
    val default: String = "",
) : ExpiringPlayInfo(), Serializable {
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    override fun getPlayUrl(): String {
        return default
    }

    override fun getPlayVideoSize(): PlayVideoSize {
        return PlayVideoSize(videoWidth, videoHeight)
    }
}
