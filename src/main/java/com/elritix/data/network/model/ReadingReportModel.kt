package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of report.reading: seconds read today and whole minutes, when to report next (seconds), the notice to show with the page it opens, and the reading tasks finished and not yet claimed.
 */
@JsonClass(generateAdapter = true)
data class ReadingReportModel(
    @Json(name = "during") val during: Int = 0,
    @Json(name = "minutes") val minutes: Int = 0,
    @Json(name = "next_interval") val nextInterval: Int = 0,
    @Json(name = "target") val target: String = "",
    @Json(name = "show_notice") val showNotice: Boolean = false,
    @Json(name = "message") val message: String = "",
    @Json(name = "finish_ids") val finishIds: List<Int> = emptyList()
)
